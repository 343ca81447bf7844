/*
 * Immutable option set for a table transfer: CSV export settings, four boolean switches and a date
 * format pattern, all fixed at construction and read through Lombok getters.
 */
package com.syrilia.w2mo.core.shared.dtos.parameters;

import com.syrilia.w2mo.core.shared.configuration.settings.CsvExportSettings;
import lombok.Getter;

@Getter
public class DbeTransferTableParameters {

	private final CsvExportSettings csvExportSettings;
	private final boolean referencesAsIds;
	private final boolean updateIfExist;
	private final boolean oldImportType;
	private final boolean sortByPrimaryKey;

	private final String dateFormatPattern;

	/**
	 * Stores every argument as given, nulls included; no validation happens here.
	 */
	public DbeTransferTableParameters(
			CsvExportSettings csvExportSettings,
			boolean referencesAsIds,
			boolean updateIfExist,
			boolean oldImportType,
			boolean sortByPrimaryKey,
			String dateFormatPattern
	) {
		this.csvExportSettings = csvExportSettings;
		this.referencesAsIds = referencesAsIds;
		this.updateIfExist = updateIfExist;
		this.oldImportType = oldImportType;
		this.sortByPrimaryKey = sortByPrimaryKey;
		this.dateFormatPattern = dateFormatPattern;
	}
}
