package com.syrilia.w2mo.mobile.library.entities;

import java.io.Serializable;
import java.util.List;

/**
 * What a warehouse menu shows depends on: the user's privileges in the warehouse, and whether the
 * warehouse has staff and products for the screens that work on them.
 */
public class WarehouseMenuInfo implements Serializable {

	/**
	 * The privilege names the user holds in this warehouse, one string each.
	 */
	public List<String> privileges;
	public boolean hasStaff;
	public boolean hasProducts;
}
