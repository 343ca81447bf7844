/*
 * Summary of one internal order with its repack order lines.
 */
package com.syrilia.w2mo.mobile.library.dto;

import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlinesRepackInfoDto;

import java.util.List;

import org.joda.time.DateTime;

public class InternalOrderSummaryDto {
	public DateTime changed;
	public int status;
	public List<InternalOrderlinesRepackInfoDto> internalOrderlines;
	/**
	 * The two ids and the name are fixed by the constructor; changed and status stay null and 0
	 * until assigned directly.
	 */
	public final long internalOrderId;
	public final long originalOrderId;
	public final String name;

	public InternalOrderSummaryDto(long internalOrderId, long originalOrderId, String name, List<InternalOrderlinesRepackInfoDto> internalOrderlineProductInfos) {
		// The list reference is stored as given.
		this.internalOrderlines = internalOrderlineProductInfos;
		this.internalOrderId = internalOrderId;
		this.originalOrderId = originalOrderId;
		this.name = name;
	}
}
