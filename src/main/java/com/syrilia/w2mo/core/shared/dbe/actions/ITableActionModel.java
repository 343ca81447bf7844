/*
 * Read-only contract for a configured table action: the table and stored procedure it targets, the
 * system parameters and row selection it needs, its pre and post scripts, output type, and
 * confirmation and header flags.
 */
package com.syrilia.w2mo.core.shared.dbe.actions;

import com.syrilia.w2mo.core.shared.dbe.entities.enums.TableActionOutputType;
import com.syrilia.w2mo.core.shared.dbe.models.SystemParameter;

import java.util.List;

public interface ITableActionModel {

    int getTableId();
    int getActionId();
    String getTableName();
    String getSourceTableName();
    String getProcedureName();
    List<SystemParameter> getSystemParameters();
    SelectedRowsNeeded getSelectedRowsNeeded();
    String getPreScript();
    String getPostScript();
    TableActionOutputType getOutputType();
    boolean isConfirmationRequired();
    String getHeader();
    boolean isHeaderPinned();
    boolean isSkipUpToDateCheck();

}
