/*
 * Enumerates additional study parameters with int keys 0 to 10 in declaration order and message
 * keys equal to the constant names. It shares the GeneralStudyParameter marker with
 * StudyParameter, so both can be handled through one type.
 */
package com.syrilia.w2mo.core.shared.entities.processStudy;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

public enum AdditionalStudyParameter implements INaturalLanguageIndexable<Integer>, GeneralStudyParameter {

    TIME_PER_ORDERLINE(0, "TIME_PER_ORDERLINE"),
    TIME_PER_PIECE(1, "TIME_PER_PIECE"),
    TIME_PER_PACKER(2, "TIME_PER_PACKER"),
    TIME_PER_PALLET(3, "TIME_PER_PALLET"),
    TIME_PER_WEIGHT_UNIT(4, "TIME_PER_WEIGHT_UNIT"),
    ADDITIONAL_PICK_TIME(5, "ADDITIONAL_PICK_TIME"),
    SCAN_TIME_FIRST(6, "SCAN_TIME_FIRST"),
    SCAN_TIME_NEXT(7, "SCAN_TIME_NEXT"),
    RACK_SCAN_TIME(8, "RACK_SCAN_TIME"),
    START_STOP(9, "START_STOP"),
    CASE_SCAN_TIME(10, "CASE_SCAN_TIME");

    /**
     * Kept as a primitive int and boxed to Integer on each getIndexKey call.
     */
    private final int key;
	private final String message;

	private AdditionalStudyParameter(final int key, final String message) {
        this.key = key;
		this.message = message;
	}

    @Override
    public Integer getIndexKey() {
        return key;
    }

    @Override
    public String getMessageKey() {
        return message;
    }
}
