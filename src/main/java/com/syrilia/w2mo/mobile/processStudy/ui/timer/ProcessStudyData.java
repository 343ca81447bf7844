/*
 * Mutable state shared by the process-study fragments: the chosen study object, pick mode, bins,
 * item and parameter, plus the observations recorded so far.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.timer;

import com.syrilia.w2mo.core.shared.entities.processStudy.PickMode;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyObject;
import com.syrilia.w2mo.mobile.library.entities.domain.AdditionalTimeObservation;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.TimeObservation;
import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

import java.util.ArrayList;
import java.util.List;

public class ProcessStudyData {

    public StudyObject studyObject;
    public PickMode pickMode;
    public Bin startBin;
    public Bin endBin;
    public String itemName;
    public INaturalLanguageIndexable<Integer> studyParameter;
    public ArrayList<String> createdItems;
    public List<TimeObservation> observations;
    public List<AdditionalTimeObservation> additionalTimeObservations;

    /**
     * Resets item, parameter and the three lists but keeps studyObject, pickMode and both bins;
     * the lists must be non-null, as createNewData sets them, or this throws.
     */
    public void clear() {
        itemName = null;
        studyParameter = null;
        createdItems.clear();
        observations.clear();
        additionalTimeObservations.clear();
    }

}
