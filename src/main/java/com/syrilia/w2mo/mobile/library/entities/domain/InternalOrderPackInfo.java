/*
 * Pairs one internal order with the list of its pack-info lines, keeping both references as
 * passed, so the list is shared with the caller rather than copied.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import java.util.List;

public class InternalOrderPackInfo {

	public final InternalOrder internalOrder;
	public final List<InternalOrderlinesPackInfoDto> internalOrderlines;

	public InternalOrderPackInfo(InternalOrder internalOrder, List<InternalOrderlinesPackInfoDto> internalOrderlines) {
		this.internalOrder = internalOrder;
		this.internalOrderlines = internalOrderlines;
	}
}
