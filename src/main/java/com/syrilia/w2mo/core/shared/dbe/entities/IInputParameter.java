package com.syrilia.w2mo.core.shared.dbe.entities;

/**
 * Common view of a parameter that a user supplies, shared by report and table action parameters.
 */
public interface IInputParameter {
    /**
     * Parameter name.
     */
    String getParameterName();

    /**
     * Input parameter name.
     */
    String getName();

    /**
     * Foreign key column names.
     */
    String getForeignKeyColumnNamesString();

    /**
     * Foreign key column text name.
     */
    String getForeignKeyColumnText();
}
