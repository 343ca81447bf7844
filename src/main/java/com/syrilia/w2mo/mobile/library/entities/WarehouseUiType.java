package com.syrilia.w2mo.mobile.library.entities;

/**
 * The kind of layout that a warehouse holds, which chooses its default thumbnail.
 */
public enum WarehouseUiType {
	/**
	 * These names are what the warehouse's uiType from the server is matched against. Renaming a
	 * constant changes the match.
	 */
	WAREHOUSE_PRODUCTION,
	CRM,
	LOGISTICS_NETWORK_OPTIMIZATION
}
