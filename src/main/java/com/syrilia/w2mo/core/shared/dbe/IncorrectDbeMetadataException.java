/*
 * An unchecked exception for bad table-management metadata. Its message names the faulty metadata
 * source with its label and table, followed by the caller's detail.
 */
package com.syrilia.w2mo.core.shared.dbe;

/**
 * Exception is thrown when metadata for DBE is not correct.
 */
public class IncorrectDbeMetadataException extends RuntimeException {
	
	/**
	 * This constructor leaves the message and cause null.
	 */
	public IncorrectDbeMetadataException() {
		super();
	}

	public IncorrectDbeMetadataException(final MetadataSource metadata, final String message) {
		// Delegates to the three-argument constructor with no cause.
		this(metadata, message, null);
	}
	
	public IncorrectDbeMetadataException(final MetadataSource metadata, final String message, final Throwable cause) {
		// For example, COLUMN with "missing type" gives "Incorrect DBE metadata for Columns
		// Metadata (lv_dbe_columns): missing type". A null metadata argument throws
		// NullPointerException here.
		super("Incorrect DBE metadata for " + metadata.getMessage() + ": " + message, cause);
	}
	
	/**
	 * Enumeration of all possible sources of metadata associated with table management.
	 */
	public enum MetadataSource{
		COLOR_SCALE("Color Scale", "lv_dbe_color_scale"),
		COLUMN("Columns", "lv_dbe_columns"),
		DYNAMIC_PARAMETER("Dynamic Parameters", "lv_dbe_dynamic_params"),
		ENUM("Enum", "lv_dbe_enum"),
		REPORT_PARAMETER("Report Parameters", "lv_dbe_report_param"),
		SRS_CONFIGURATION("SRS Configuration", "lv_dbe_srs_configuration"),
		SRS_ELEMENT("SRS Element", "lv_dbe_srs_element"),
		TABLE("Tables", "lv_dbe_tables"),
		TABLE_ACTION("Table Actions", "lv_dbe_table_actions"),
		TABLE_ACTION_PARAMETER("Table Action Parameters", "lv_dbe_table_actions_param"),
		TABLE_GROUP("Table Groups", "lv_dbe_table_groups"),
		;
		
		private final String alias;
		private final String tableName;
		
		private MetadataSource(final String alias, final String tableName) {
			// The suffix " Metadata" is added once, at construction, so every label ends with it.
			this.alias = alias + " Metadata";
			this.tableName = tableName;
		}
		
		public String getMessage() {
			// Combines the label with the table name in parentheses, for example "Tables Metadata
			// (lv_dbe_tables)".
			return alias + " (" + tableName + ")";
		}

	}

}
