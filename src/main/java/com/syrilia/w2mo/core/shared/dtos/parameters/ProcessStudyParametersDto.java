/*
 * Mutable request object for a process study that accepts its enum-valued fields as integer codes
 * and turns them into enums on the way in. Each enum setter passes its code and the target enum
 * class to EnumLookup.lookupEnumOrNull, so callers can supply plain numbers while readers get
 * typed values through Lombok getters. Rack and bin bounds are stored boxed but read back as int.
 * The time, allowance and efficiency fields are plain boxed values with setters.
 */
package com.syrilia.w2mo.core.shared.dtos.parameters;

import com.syrilia.w2mo.core.shared.entities.processStudy.AdditionalStudyParameter;
import com.syrilia.w2mo.core.shared.entities.processStudy.PickMode;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyObject;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyParameter;
import com.syrilia.w2mo.util.enums.EnumLookup;
import lombok.Getter;

@Getter
public class ProcessStudyParametersDto {
    private String name;
    private StudyObject studyObject;
    private PickMode pickMode;
    private StudyParameter studyParameter;
    private AdditionalStudyParameter additionalStudyParameter;
    private Integer startRackId;
    private Integer startBinId;
    private Integer endRackId;
    private Integer endBinId;

    /**
     * Boxed, so null can stand for a value that was not supplied; the Lombok getters return them
     * unchanged.
     */
    private Integer adjustedObservedTime;
    private Integer personalAllowanceAbsolute;
    private Float levelOfEfficiency;
    private Float personalAllowancePercentage;

    /**
     * Only the looked-up result is stored; the raw integer code is not kept.
     */
    public void setStudyObject(Integer studyObject) {
        this.studyObject = EnumLookup.lookupEnumOrNull(StudyObject.class, studyObject);
    }

    public void setPickMode(Integer pickMode) {
        this.pickMode = EnumLookup.lookupEnumOrNull(PickMode.class, pickMode);
    }

    public void setStudyParameter(Integer studyParameter) {
        this.studyParameter = EnumLookup.lookupEnumOrNull(StudyParameter.class, studyParameter);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdditionalStudyParameter(Integer additionalStudyParameter) {
        this.additionalStudyParameter = EnumLookup.lookupEnumOrNull(AdditionalStudyParameter.class, additionalStudyParameter);
    }

    /**
     * Unboxes the stored Integer, so the start rack must be set before this is read; a null field
     * throws NullPointerException. The same holds for the other three bound getters.
     */
    public int getStartRackId() {
        return startRackId;
    }

    public void setStartRackId(Integer startRackId) {
        this.startRackId = startRackId;
    }

    public int getStartBinId() {
        return startBinId;
    }

    public void setStartBinId(Integer startBinId) {
        this.startBinId = startBinId;
    }

    public int getEndRackId() {
        return endRackId;
    }

    public void setEndRackId(Integer endRackId) {
        this.endRackId = endRackId;
    }

    public int getEndBinId() {
        return endBinId;
    }

    public void setEndBinId(Integer endBinId) {
        this.endBinId = endBinId;
    }

    public void setAdjustedObservedTime(Integer adjustedObservedTime) {
        this.adjustedObservedTime = adjustedObservedTime;
    }

    public void setPersonalAllowanceAbsolute(Integer personalAllowanceAbsolute) {
        this.personalAllowanceAbsolute = personalAllowanceAbsolute;
    }

    public void setLevelOfEfficiency(Float levelOfEfficiency) {
        this.levelOfEfficiency = levelOfEfficiency;
    }

    public void setPersonalAllowancePercentage(Float personalAllowancePercentage) {
        this.personalAllowancePercentage = personalAllowancePercentage;
    }
}
