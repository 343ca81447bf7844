/*
 * Groups the CartPackedOrder entries for one level; the list is kept as passed, so final fixes
 * only the reference.
 */
package com.syrilia.w2mo.mobile.library.entities;

import java.util.List;

public class LevelPackedCase {
	public final int level;
	public final List<CartPackedOrder> packedCartOrders;

	public LevelPackedCase(final int level, final List<CartPackedOrder> packedCartOrders) {
		this.level = level;
		this.packedCartOrders = packedCartOrders;
	}
}
