/*
 * Mutable description of a case type with inner and outer dimensions, cost figures and packing
 * limits. Most setters return this so calls can be chained, e.g. new
 * CaseType().setId(3).setName(n).setSizeX(1f). The size, cost and freight setters round their
 * value with round(..., PRECISION_SCALE_SCALE_4) before storing it, while max weight and max value
 * are stored as given. The copy constructor copies all nineteen fields one to one.
 */
package com.syrilia.w2mo.shared.cases;

import static com.syrilia.w2mo.util.Math.round;
import static com.syrilia.w2mo.util.PrecisionScale.PRECISION_SCALE_SCALE_4;

import javax.annotation.Nullable;

public class CaseType {
    private int caseTypeId;
    private String name;
    private float sizeX;
    private float sizeY;
    private float sizeZ;
    private float outerSizeX;
    private float outerSizeY;
    private float outerSizeZ;
    private float costs;
    private float freight;
    private float costDistance;
    private double maxVolumeRatio;
    private float maxWeight;
    private int maxPieces;
    private float maxValue;
    private boolean isKeepTogether;
    private int inheritVolumeFactor;
    private boolean isFlexible;
    private boolean isFixedSize;

    public CaseType() {
    }

    /**
     * Field-by-field copy; every member is a primitive or a String, so the copy shares no mutable
     * state with the source.
     */
    public CaseType(CaseType caseType) {
        caseTypeId = caseType.caseTypeId;
        name = caseType.name;
        sizeX = caseType.sizeX;
        sizeY = caseType.sizeY;
        sizeZ = caseType.sizeZ;
        outerSizeX = caseType.outerSizeX;
        outerSizeY = caseType.outerSizeY;
        outerSizeZ = caseType.outerSizeZ;
        costs = caseType.costs;
        freight = caseType.freight;
        costDistance = caseType.costDistance;
        maxVolumeRatio = caseType.maxVolumeRatio;
        maxWeight = caseType.maxWeight;
        maxPieces = caseType.maxPieces;
        maxValue = caseType.maxValue;
        isKeepTogether = caseType.isKeepTogether;
        inheritVolumeFactor = caseType.inheritVolumeFactor;
        isFlexible = caseType.isFlexible;
        isFixedSize = caseType.isFixedSize;
    }

    /**
     * the name which should be shown to user to distinguish {@link CaseType} apart
     */
    public String getHumanReadableName() {
        return name;
    }

    public int getId() {
        return caseTypeId;
    }

    /**
     * Writes the same field as setCaseTypeId, but returns this so it can be chained.
     */
    public CaseType setId(int caseTypeId) {
        this.caseTypeId = caseTypeId;
        return this;
    }

    @Nullable
    public String getName() {
        // Same value as getHumanReadableName; it may be null, because setName accepts null.
        return name;
    }

    public CaseType setName(@Nullable String name) {
        this.name = name;
        return this;
    }

    public float getSizeX() {
        return sizeX;
    }

    public CaseType setSizeX(float sizeX) {
        // Rounding happens on write, so getSizeX and getVolume always see the rounded value rather
        // than the raw argument.
        this.sizeX = round(sizeX, PRECISION_SCALE_SCALE_4);
        return this;
    }

    public float getSizeY() {
        return sizeY;
    }

    public CaseType setSizeY(float sizeY) {
        this.sizeY = round(sizeY, PRECISION_SCALE_SCALE_4);
        return this;
    }

    public float getSizeZ() {
        return sizeZ;
    }

    public CaseType setSizeZ(float sizeZ) {
        this.sizeZ = round(sizeZ, PRECISION_SCALE_SCALE_4);
        return this;
    }

    public float getCosts() {
        return costs;
    }

    public CaseType setCosts(float costs) {
        this.costs = round(costs, PRECISION_SCALE_SCALE_4);
        return this;
    }

    public float getFreight() {
        return freight;
    }

    public CaseType setFreight(float freight) {
        this.freight = round(freight, PRECISION_SCALE_SCALE_4);
        return this;
    }

    public float getMaxWeight() {
        return maxWeight;
    }

    public CaseType setMaxWeight(float maxWeight) {
        // Unlike the size, cost and freight setters, the value is stored without rounding.
        this.maxWeight = maxWeight;
        return this;
    }

    public CaseType setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public int getCaseTypeId() {
        return caseTypeId;
    }

    /**
     * Returns void, unlike setId, so it cannot be used in a setter chain.
     */
    public void setCaseTypeId(int caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public boolean isFlexible() {
        return isFlexible;
    }

    public CaseType setFlexible(boolean isFlexible) {
        this.isFlexible = isFlexible;
        return this;
    }

    public float getVolume() {
        // Uses the inner sizes only, not the outer ones, and recomputes the float product on each
        // call; e.g. sizes 2, 3 and 4 give 24, and any zero size gives 0.
        return sizeX * sizeY * sizeZ;
    }
}
