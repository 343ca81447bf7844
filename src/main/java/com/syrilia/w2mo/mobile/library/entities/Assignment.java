/*
 * Serializable link between a product and a rack bin for a campaign, with a full-case limit and a
 * creation time; all fields are private final and the class exposes no getters.
 */
package com.syrilia.w2mo.mobile.library.entities;

import java.io.Serializable;
import java.util.Date;

public class Assignment implements Serializable {

	private final int campaignId;
	private final int rackId;
	private final int binId;
	private final long productId;
	private final int maxFullCases;
	/**
	 * The Date reference is stored as passed, so later changes to the caller's mutable Date object
	 * show through here.
	 */
	private final Date created;

	public Assignment(final int campaignId, final int rackId, final int binId, final long productId,
		final int maxFullCases, final Date created) {
		this.campaignId = campaignId;
		this.rackId = rackId;
		this.binId = binId;
		this.productId = productId;
		this.maxFullCases = maxFullCases;
		this.created = created;
	}
}
