package com.syrilia.w2mo.mobile.library.entities;

/**
 * The place of an internal order's case on a vehicle (pick cart): its level and the position on
 * that level, as the server keeps them after a position barcode has been scanned.
 */
public class VehiclePosition {
	public int vehicleId;
	public long internalOrderId;
	/**
	 * The level and position numbers as createNewVehiclePosition sends them.
	 */
	public int level;
	public int position;
}
