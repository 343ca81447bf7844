/*
 * Enumerates study parameters with int keys 0 to 5 in declaration order and message keys equal to
 * the constant names. It implements GeneralStudyParameter like AdditionalStudyParameter, whose
 * keys also start at 0, so a key alone does not tell the two apart.
 */
package com.syrilia.w2mo.core.shared.entities.processStudy;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

public enum StudyParameter implements INaturalLanguageIndexable<Integer>, GeneralStudyParameter {

    ARM_MOVEMENT_SPEED(0, "ARM_MOVEMENT_SPEED"),
    MOTION_SPEED_FROM_PATH_TO_BIN(1, "MOTION_SPEED_FROM_PATH_TO_BIN"),
    GO_UP_DOWN_SPEED(2, "GO_UP_DOWN_SPEED"),
    MOVEMENT_WITH_EXTRA_TIME_LOW_BIN(3, "MOVEMENT_WITH_EXTRA_TIME_LOW_BIN"),
    MOVEMENT_WITH_EXTRA_TIME_HIGH_BIN(4, "MOVEMENT_WITH_EXTRA_TIME_HIGH_BIN"),
    SPEED(5, "SPEED");

    private final int key;
    private final String message;

    private StudyParameter(final int key, final String message) {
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
