/*
 * Order statuses, each tied to a two-letter key returned by getIndexKey, plus checks for whether a
 * status counts as cancelled.
 */
package com.syrilia.w2mo.shared.orders;

import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIndexable;

import javax.annotation.Nullable;

public enum OrderStatus implements IIndexable<String> {
	OPEN("OP"), RECEIVED("RC"), ANNOUNCED("AN"), CANCELED("CN"), CANCELED_PARTIALLY("CP");

	private final String key;

	private OrderStatus(String key) {
		this.key = key;
	}

	@Override
	public String getIndexKey() {
		return key;
	}

	public final boolean isCancelled() {
		return this == CANCELED || this == CANCELED_PARTIALLY;
	}

	/**
	 * Resolves the string through EnumLookup; a null result gives false, otherwise only CANCELED
	 * and CANCELED_PARTIALLY give true.
	 */
	public static boolean isOrderStatusCancelled(@Nullable String status) {
		OrderStatus orderStatus = EnumLookup.lookupEnumOrNull(OrderStatus.class, status);
		return orderStatus != null && orderStatus.isCancelled();
	}
}
