package com.syrilia.w2mo.core.shared.dbe.models;

import com.google.common.base.Joiner;
import com.syrilia.w2mo.core.shared.dbe.entities.enums.Severity;

import java.io.Serializable;

/**
 * Result info of a table action
 *
 */
public class TableActionResult implements Serializable {

    /**
     * Message alias
     */
    private String alias;
    /**
     * Severity level
     */
    private int severity;
    /**
     * Comma-delimited message parameters, built by createSpResultData.
     */
    private String parameters;
    /**
     * To bind action with table column
     */
    private boolean namePinned;

    /**
     * Set only through setGrouped; createGroupedSpResultData turns it on.
     */
    private boolean grouped;

    /**
     * Creates new instance of {@link TableActionResult}
     *
     * @param severity          severity level {@link Severity#getLevel()}
     * @param messageAlias      message alias
     * @param messageParameters message parameters
     * @return {@link TableActionResult}
     */
    public static TableActionResult createSpResultData(Severity severity, String messageAlias,
                                                       Object... messageParameters) {
        TableActionResult tableActionResult = new TableActionResult();
        // With no message parameters, the joined string is empty rather than null.
        tableActionResult.setAlias(messageAlias);
        // Parameters are flattened into one comma-joined string, with null arguments written as
        // the text "null". For example ("A", null, 3) becomes "A,null,3". A parameter that itself
        // contains a comma cannot be told apart from two parameters once joined.
        tableActionResult.setParameters(Joiner.on(",").useForNull("null").join(messageParameters));
        tableActionResult.setSeverity(severity.getLevel());
        return tableActionResult;
    }

    /**
     * Creates new instance of {@link TableActionResult} marked as grouped
     *
     * @param severity          severity level {@link Severity#getLevel()}
     * @param messageAlias      message alias
     * @param messageParameters message parameters
     * @return {@link TableActionResult}
     */
    public static TableActionResult createGroupedSpResultData(Severity severity, String messageAlias,
                                                              Object... messageParameters) {
        // Same as createSpResultData, except the grouped flag is set. The setters return this, so
        // they can be chained.
        return createSpResultData(severity, messageAlias, messageParameters)
                .setGrouped(true);
    }

    /**
     * @return Message alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Setters return this so that calls can be chained fluently.
     */
    public TableActionResult setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    /**
     * @return Severity level
     */
    public int getSeverity() {
        return severity;
    }

    public TableActionResult setSeverity(int severity) {
        this.severity = severity;
        return this;
    }

    /**
     * @return delimited string with message parameters
     */
    public String getParameters() {
        return parameters;
    }

    public TableActionResult setParameters(String parameters) {
        this.parameters = parameters;
        return this;
    }

    /**
     * @return To bind action with table column
     */
    public boolean isNamePinned() {
        return namePinned;
    }

    public TableActionResult setNamePinned(boolean namePinned) {
        this.namePinned = namePinned;
        return this;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public TableActionResult setGrouped(boolean grouped) {
        this.grouped = grouped;
        return this;
    }
}
