/*
 * Describes one action that can run against a table, as a final, serializable bean whose setters
 * return this. It holds the table and action ids, the procedure name, pre- and post-scripts, the
 * output type, and flags for confirmation, selected-row needs and skipping the up-to-date check.
 * systemParameters is kept as a comma-separated string. It defaults to the three names in
 * DEFAULT_SYSTEM_PARAMETERS, and parseSystemParameters turns the current string into
 * SystemParameter objects through Utils.parseSystemParameters. Nothing here runs the procedure or
 * the scripts.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import com.google.common.base.Joiner;
import com.syrilia.w2mo.core.shared.dbe.actions.SelectedRowsNeeded;
import com.syrilia.w2mo.core.shared.dbe.entities.enums.TableActionOutputType;
import com.syrilia.w2mo.core.shared.dbe.models.SystemParameter;
import com.syrilia.w2mo.core.shared.dbe.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class TableAction implements Serializable {
    /**
     * Joins the three names with ", " once at class load, giving "ID_wh, ID_user, ID_campaign".
     */
    private static final String DEFAULT_SYSTEM_PARAMETERS = Joiner.on(", ")
            .join(Arrays.asList("ID_wh", "ID_user", "ID_campaign"));

    /**
     * The ids are boxed Integers, so they stay null until set, unlike the int ids of
     * TableActionParameter.
     */
    private Integer tableId;
    private String tableName;
    private Integer actionId;
    private String sourceTableName;
    private String procedureName;
    /**
     * Each new action starts with the default list. setSystemParameters replaces the whole string,
     * including with null, and parseSystemParameters then passes whatever is stored.
     */
    private String systemParameters = DEFAULT_SYSTEM_PARAMETERS;
    /**
     * The scripts are held as plain text, and this class neither checks nor runs them.
     */
    private String preScript;
    private String postScript;
    private TableActionOutputType outputType;
    private boolean isConfirmationRequired;
    private String name;
    private boolean isNamePinned;
    /**
     * Left null until set, so readers must handle an action with no selected-rows requirement
     * given.
     */
    private SelectedRowsNeeded selectedRowsNeeded;
    /**
     * Defaults to false, so the up-to-date check applies unless this flag is set.
     */
    private boolean isSkipUpToDateCheck;

    public Integer getTableId() {
        return tableId;
    }

    public TableAction setTableId(Integer tableId) {
        this.tableId = tableId;
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    public TableAction setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public Integer getActionId() {
        return actionId;
    }

    public TableAction setActionId(Integer actionId) {
        this.actionId = actionId;
        return this;
    }

    public String getSourceTableName() {
        return sourceTableName;
    }

    public TableAction setSourceTableName(String sourceTableName) {
        this.sourceTableName = sourceTableName;
        return this;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public TableAction setProcedureName(String procedureName) {
        this.procedureName = procedureName;
        return this;
    }

    public String getSystemParameters() {
        return systemParameters;
    }

    public TableAction setSystemParameters(String systemParameters) {
        this.systemParameters = systemParameters;
        return this;
    }

    public String getPreScript() {
        return preScript;
    }

    public TableAction setPreScript(String preScript) {
        this.preScript = preScript;
        return this;
    }

    public String getPostScript() {
        return postScript;
    }

    public TableAction setPostScript(String postScript) {
        this.postScript = postScript;
        return this;
    }

    public TableActionOutputType getOutputType() {
        return outputType;
    }

    public TableAction setOutputType(TableActionOutputType outputType) {
        this.outputType = outputType;
        return this;
    }

    public boolean isConfirmationRequired() {
        return isConfirmationRequired;
    }

    public TableAction setIsConfirmationRequired(boolean confirmationRequired) {
        isConfirmationRequired = confirmationRequired;
        return this;
    }

    public String getName() {
        return name;
    }

    public TableAction setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isNamePinned() {
        return isNamePinned;
    }

    /**
     * The setter is named setNamePinned, while the confirmation and skip-check flags use setIs...
     * names; callers must match each name exactly.
     */
    public TableAction setNamePinned(boolean namePinned) {
        isNamePinned = namePinned;
        return this;
    }

    /**
     * Re-parses the current string on every call with no caching, so the result follows any later
     * setSystemParameters.
     */
    public List<SystemParameter> parseSystemParameters() {
        return Utils.parseSystemParameters(systemParameters);
    }

    public SelectedRowsNeeded getSelectedRowsNeeded() {
        return selectedRowsNeeded;
    }

    public TableAction setSelectedRowsNeeded(SelectedRowsNeeded selectedRowsNeeded) {
        this.selectedRowsNeeded = selectedRowsNeeded;
        return this;
    }

    public boolean isSkipUpToDateCheck() {
        return isSkipUpToDateCheck;
    }

    public TableAction setIsSkipUpToDateCheck(boolean skipUpToDateCheck) {
        isSkipUpToDateCheck = skipUpToDateCheck;
        return this;
    }
}
