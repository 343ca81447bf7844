/*
 * Immutable record tying a campaign, rack, bin, station name and product id together, each exposed
 * as a public final field set once by the constructor.
 */
package com.syrilia.w2mo.shared;

public class AssignmentDto {
	public final int campaignId, rackId, binId;
	public final String stationName;
	public final long productId;

	public AssignmentDto(int campaignId, int rackId, int binId, String stationName, long productId) {
		this.campaignId = campaignId;
		this.rackId = rackId;
		this.binId = binId;
		this.stationName = stationName;
		this.productId = productId;
	}
}
