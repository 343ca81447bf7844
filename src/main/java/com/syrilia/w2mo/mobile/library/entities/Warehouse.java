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
	/**
	 * transient: not written when the warehouse is serialized, so it reads false after it is read
	 * back.
	 */
	public transient boolean isOwnLayout;

	public Warehouse() {
	}

	public Warehouse(String name) {
		this.name = name;
	}

	/**
	 * The warehouse and campaign that the user works in (W2MOBase's current warehouse data).
	 */
	public Warehouse(int warehouseId, int activeCampaignId) {
		this.warehouseId = warehouseId;
		this.activeCampaignId = activeCampaignId;
	}

	/**
	 * An entry built with only a name keeps warehouseId 0 and counts as a section title. A real
	 * warehouse id of 0 would be taken for a title too.
	 */
	public boolean isTitle() {
		return warehouseId == 0;
	}
}
