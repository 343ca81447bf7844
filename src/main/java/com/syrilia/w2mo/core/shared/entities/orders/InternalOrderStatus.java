/*
 * Defines order statuses as integer values in ascending declaration order, with helpers for
 * intermediate values five above a base status. getStatusByIndex maps any int to the nearest
 * constant at or below it, and isIncreasedStatus builds on that lookup.
 */
package com.syrilia.w2mo.core.shared.entities.orders;

/**
 * Possible orders statuses.
 * 
 */
public enum InternalOrderStatus implements IInternalOrderStatus {

	CREATED(0),
	UNDER_CONSTRUCTION(50),
	SEQUENCED(60),
	RELEASED(100),
	SETTING_UP(107),

	PICK_CART_CREATED(110),
	READY_TO_BE_PICKED(200),
	STARTED_BUT_NOTHING_PICKED(300),
	STARTED_PICKING(400),
	LAST_PICK_PUT_WAS_DONE(500),
	COMPLETED(600),
	COMPLETED_WITH_INCONSISTENCY(650),
	COMPLETED_AND_CHECKED(700),
	READY_TO_BE_PACKED(800),
	REPACKING_COMPLETED(820),
	ORDER_COMPLETED_WEIGHT_MEASURED(850),
	ORDER_COMPLETED_WEIGHT_IS_CORRECT(860),
	PACKED(900),
	PACKED_AND_CHECKED(1000),
	READY_TO_BE_SENT(1100),
	HANDED_OVER_TO_FREIGHT_FORWARDER(1200),
	STOPPED_DUE_TO_GENERAL_ERROR(10000),
	ON_HOLD(10100),
	ON_HOLD_DUE_TO_MISSING_PRODUCT(10200),
	ON_HOLD_ON_SPECIAL_USER_REQUEST(10300),
	ON_HOLD_DUE_TO_MISSING_LOCATION(10400),
	ORDER_HAS_WRONG_WEIGHT(15000),
	ORDER_MISSING_PRODUCTS(15100),
	CLOSED(20000);

	/**
	 * Offset added to a status value to get its increased (intermediate) status value.
	 */
	private static final int INCREASE_STATUS_VALUE = 5;

	/**
	 * Base statuses are multiples of 10 except SETTING_UP (107), so a remainder other than zero
	 * marks an increased value unless the value is itself a base status, for example 105 % 10 = 5.
	 */
	private static final int MOD_VALUE = 10;

	private final Integer status;

	private InternalOrderStatus(Integer status) {
		this.status = status;
	}

	@Override
	public final Integer getIndexKey() {
		return status;
	}

	@Override
	public int getStatus() {
		return status;
	}

	/**
	 * Base value plus five, so 100 for RELEASED gives 105.
	 */
	public final int getIncreasedStatus() {
		return increaseStatus(status);
	}

	/**
	 * Base value minus five, so 110 for PICK_CART_CREATED gives 105.
	 */
	public final int getEndStatus() {
		return status - INCREASE_STATUS_VALUE;
	}

	public final boolean isEqual(final int status) {
		return status == this.status;
	}

	public final boolean isEqualOrIncreased(final int status) {
		return status == this.status || status == getIncreasedStatus();
	}

	public final boolean isBefore(final InternalOrderStatus status) {
		return isBefore(status.status);
	}

	public final boolean isBefore(final int status) {
		return this.status < status;
	}

	/**
	 * Compares against the other status plus five, so SETTING_UP against RELEASED checks 107 <=
	 * 105 and is false.
	 */
	public final boolean isBeforeIncluding(final InternalOrderStatus status) {
		return this.status <= increaseStatus(status.status);
	}

	public final boolean isAfter(final int status) {
		return this.status > status;
	}

	public final boolean isAfterIncluding(final InternalOrderStatus status) {
		return this.status >= status.status;
	}

	/**
	 * Relies on values() being in ascending status order and returns the last constant whose value
	 * is at or below index. So 105 gives RELEASED, 20000 or more gives CLOSED, and anything below
	 * 0 gives CREATED.
	 */
	public static InternalOrderStatus getStatusByIndex(final int index) {
		final InternalOrderStatus[] statuses = InternalOrderStatus.values();
		if (index >= statuses[0].status) {
			for (int i = 1; i < statuses.length; i++) {
				if (index < statuses[i].status) {
					return statuses[i - 1];
				}
			}
			return index >= statuses[statuses.length - 1].status ? statuses[statuses.length - 1] : null;
		} else {
			return statuses[0];
		}
	}

	public static int increaseStatus(final int status) {
		return status + INCREASE_STATUS_VALUE;
	}

	/**
	 * Worked cases: 105 is not a multiple of ten and maps to RELEASED (100), so it is true; 107
	 * maps to SETTING_UP itself, so it is false; 110 fails the modulo test.
	 */
	public static boolean isIncreasedStatus(int status) {
		return status % MOD_VALUE != 0 && getStatusByIndex(status).status != status;
	}
	
	 /**
	  * Both bounds are inclusive base values, so an increased value of endStatus lies outside
	  * them.
	  */
	 public static boolean isStatusInBounds(int status, InternalOrderStatus startStatus, InternalOrderStatus endStatus) {
		return status >= startStatus.getStatus() && status <= endStatus.getStatus();
    }

}
