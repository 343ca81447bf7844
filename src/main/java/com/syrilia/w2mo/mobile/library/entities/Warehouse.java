package com.syrilia.w2mo.mobile.library.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * A warehouse layout of the user, as the server lists it. An entry with only a name is the title
 * of a section of the list.
 */
public class Warehouse implements Serializable {

	public int warehouseId;
	public int activeCampaignId;
	public String name;
	public Date lastChanged;
	public WarehouseUiType uiType;
	public transient boolean isOwnLayout;

	public Warehouse() {
	}

	public Warehouse(String name) {
		this.name = name;
	}

	public boolean isTitle() {
		return warehouseId == 0;
	}
}
