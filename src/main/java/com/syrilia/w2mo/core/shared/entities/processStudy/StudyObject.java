/*
 * Enumerates study objects with int keys 0 to 6 in declaration order and message keys equal to the
 * constant names. The int key is boxed to Integer on each getIndexKey call, and nothing else is
 * computed.
 */
package com.syrilia.w2mo.core.shared.entities.processStudy;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

public enum StudyObject implements INaturalLanguageIndexable<Integer> {

    DEFAULT_MOTION_SPEEDS_AND_TIMES(0, "DEFAULT_MOTION_SPEEDS_AND_TIMES"),
    TRANSPORTER_ADDITIONAL_TIMES(1, "TRANSPORTER_ADDITIONAL_TIMES"),
    TRANSPORTER_MOTIONS(2, "TRANSPORTER_MOTIONS"),
    WORK_PROCESSES(3, "WORK_PROCESSES"),
    VIRTUAL_PRODUCTS(4, "VIRTUAL_PRODUCTS"),
    RACK_ADDITIONAL_TIMES(5, "RACK_ADDITIONAL_TIMES"),
    PRODUCT_ADDITIONAL_TIMES(6, "PRODUCT_ADDITIONAL_TIMES");

    private final int key;
	private final String message;

	private StudyObject(final int key, final String message) {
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
