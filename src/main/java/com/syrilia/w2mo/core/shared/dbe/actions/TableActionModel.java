/*
 * Holds one table action: the full constructor fills every field, the getters return them, and
 * only setHeader changes state afterwards. Equality rests on the table id, action id, procedure
 * name and the two scripts, while hashing uses the table id alone, so equal instances always hash
 * alike. Ordering and toString both work from the header text, so sorted lists and displayed
 * labels follow the same caption.
 */
package com.syrilia.w2mo.core.shared.dbe.actions;

import com.syrilia.w2mo.core.shared.dbe.entities.enums.TableActionOutputType;
import com.syrilia.w2mo.core.shared.dbe.models.SystemParameter;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;

public final class TableActionModel implements ITableActionModel, Comparable<TableActionModel>, Serializable {

    private int tableId;
    private int actionId;
    private String tableName;
    private String sourceTableName;
    private String procedureName;
    private List<SystemParameter> systemParameters;
    private SelectedRowsNeeded selectedRowsNeeded;
    private String preScript;
    private String postScript;
    private TableActionOutputType outputType;
    private boolean confirmationRequired;
    private String header;
    private boolean headerPinned;
    private boolean isSkipUpToDateCheck;

    /**
     * Private no-argument constructor; outside this class an instance can only be built through
     * the full constructor.
     */
    private TableActionModel() {
        super();
    }

    public TableActionModel(int tableId, int actionId, String tableName, String sourceTableName, String procedureName,
                            List<SystemParameter> systemParameters, SelectedRowsNeeded selectedRowsNeeded, String preScript,
                            String postScript, TableActionOutputType outputType, boolean confirmationRequired, String header,
                            boolean headerPinned, boolean isSkipUpToDateCheck) {
        this.tableId = tableId;
        this.actionId = actionId;
        this.tableName = tableName;
        this.sourceTableName = sourceTableName;
        this.procedureName = procedureName;
        // The caller's list reference is stored directly, so later changes to that list show
        // through getSystemParameters.
        this.systemParameters = systemParameters;
        this.selectedRowsNeeded = selectedRowsNeeded;
        this.preScript = preScript;
        this.postScript = postScript;
        this.outputType = outputType;
        this.confirmationRequired = confirmationRequired;
        this.header = header;
        this.headerPinned = headerPinned;
        this.isSkipUpToDateCheck = isSkipUpToDateCheck;
    }

    @Override
    public int getTableId() {
        return tableId;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public String getSourceTableName() {
        return sourceTableName;
    }

    @Override
    public String getProcedureName() {
        return procedureName;
    }

    @Override
    public List<SystemParameter> getSystemParameters() {
        return systemParameters;
    }

    @Override
    public SelectedRowsNeeded getSelectedRowsNeeded() {
        return selectedRowsNeeded;
    }

    @Override
    public String getPreScript() {
        return preScript;
    }

    @Override
    public String getPostScript() {
        return postScript;
    }

    @Override
    public TableActionOutputType getOutputType() {
        return outputType;
    }

    @Override
    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    @Override
    public String getHeader() {
        return header;
    }

    /**
     * The only mutator; every other field is fixed once the constructor has run, and a new header
     * also changes toString and the sort order.
     */
    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public boolean isHeaderPinned() {
        return headerPinned;
    }

    @Override
    public boolean isSkipUpToDateCheck() {
        return isSkipUpToDateCheck;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also rejects null, and because the class is final no subclass can
        // make the comparison asymmetric.
        if (!(o instanceof TableActionModel)) {
            return false;
        }

        TableActionModel action = (TableActionModel) o;

        if (tableId != action.tableId) {
            return false;
        }
        if (actionId != action.actionId) {
            return false;
        }
        // Null-safe comparison in which two nulls count as equal and a null against a non-null
        // does not; postScript and procedureName follow the same pattern. Header, names, flags and
        // parameters are not compared.
        if (preScript == null ? action.preScript != null : !preScript.equals(action.preScript)) {
            return false;
        }
        if (postScript == null ? action.postScript != null : !postScript.equals(action.postScript)) {
            return false;
        }
        if (procedureName == null ? action.procedureName != null : !procedureName.equals(action.procedureName)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Integer.valueOf(tableId).hashCode() is the int itself, so the result is 32 * tableId;
        // for tableId 5 that is 31*5+5 = 160.
        int result = tableId;
        result = 31 * result + Integer.valueOf(tableId).hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Returns the header as the display label, or "-" when none is set.
        return header != null ? header : "-";
    }

    @Override
    public int compareTo(@Nonnull final TableActionModel actionModel) {
        // Orders by header ignoring case, so headers "alpha" and "Alpha" compare as 0 even when
        // their ids differ.
        return header.compareToIgnoreCase(actionModel.header);
    }
}
