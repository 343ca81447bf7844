/*
 * Builds a lazily created, process-wide map from each study object to the parameters recordable
 * for it. The map mixes StudyParameter and AdditionalStudyParameter values under their shared
 * INaturalLanguageIndexable<Integer> type. getInstance builds the map once under the class lock,
 * running the private constructor only for its side effect on the static field, then returns the
 * same mutable map to every caller. Changes a caller makes to the map or its lists are therefore
 * seen by all later callers.
 */
package com.syrilia.w2mo.mobile.processStudy.utils;

import com.syrilia.w2mo.core.shared.entities.processStudy.AdditionalStudyParameter;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyObject;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyParameter;
import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class StudyParameters {

    /**
     * Stays null until the first getInstance call, because the constructor assigns it rather than
     * a static initializer.
     */
    private static HashMap<StudyObject, ArrayList<INaturalLanguageIndexable<Integer>>> parameterMap = null;

    private StudyParameters() {
        // Double-brace initialization: the map and each list are anonymous subclasses filled in
        // their instance initializers.
        parameterMap = new HashMap<StudyObject, ArrayList<INaturalLanguageIndexable<Integer>>>() {
            {
                put(StudyObject.DEFAULT_MOTION_SPEEDS_AND_TIMES, new ArrayList<INaturalLanguageIndexable<Integer>>() {{
                    // Takes every StudyParameter in declaration order, then removes SPEED, which
                    // is listed under TRANSPORTER_MOTIONS instead.
                    addAll(Arrays.asList(StudyParameter.values()));
                    remove(StudyParameter.SPEED);
                }});
                put(StudyObject.TRANSPORTER_MOTIONS, new ArrayList<INaturalLanguageIndexable<Integer>>() {{
                    add(StudyParameter.SPEED);
                }});
                put(StudyObject.TRANSPORTER_ADDITIONAL_TIMES, new ArrayList<INaturalLanguageIndexable<Integer>>() {{
                    add(AdditionalStudyParameter.START_STOP);
                    add(AdditionalStudyParameter.CASE_SCAN_TIME);
                }});
                put(StudyObject.WORK_PROCESSES, new ArrayList<INaturalLanguageIndexable<Integer>>() {{
                    add(AdditionalStudyParameter.TIME_PER_ORDERLINE);
                    add(AdditionalStudyParameter.TIME_PER_PIECE);
                    add(AdditionalStudyParameter.TIME_PER_PACKER);
                    add(AdditionalStudyParameter.TIME_PER_PALLET);
                    add(AdditionalStudyParameter.TIME_PER_WEIGHT_UNIT);
                }});
                put(StudyObject.VIRTUAL_PRODUCTS, new ArrayList<INaturalLanguageIndexable<Integer>>() {{
                    add(AdditionalStudyParameter.ADDITIONAL_PICK_TIME);
                }});
                put(StudyObject.RACK_ADDITIONAL_TIMES, new ArrayList<INaturalLanguageIndexable<Integer>>() {{
                    add(AdditionalStudyParameter.RACK_SCAN_TIME);
                }});
                put(StudyObject.PRODUCT_ADDITIONAL_TIMES, new ArrayList<INaturalLanguageIndexable<Integer>>() {{
                    // ADDITIONAL_PICK_TIME appears both here and under VIRTUAL_PRODUCTS.
                    add(AdditionalStudyParameter.ADDITIONAL_PICK_TIME);
                    add(AdditionalStudyParameter.SCAN_TIME_FIRST);
                    add(AdditionalStudyParameter.SCAN_TIME_NEXT);
                }});
            }
        };
    }

    public synchronized static HashMap<StudyObject, ArrayList<INaturalLanguageIndexable<Integer>>> getInstance() {
        // The synchronized class lock stops two first callers from both building the map; the
        // constructed instance itself is discarded.
        if (parameterMap == null) {
            new StudyParameters();
        }
        return parameterMap;
    }

}
