/*
 * Box of three dimensions, each rounded at PRECISION_SCALE_SCALE_4 when constructed, that can
 * report its volume.
 */
package com.syrilia.w2mo.core.shared.dtos.assignments;

import com.syrilia.w2mo.util.PrecisionScale;

import java.io.Serializable;

public class SimpleBoxDto implements Serializable {
    private final float sizeX;
    private final float sizeY;
    private final float sizeZ;

    public SimpleBoxDto(float sizeX, float sizeY, float sizeZ) {
        // Rounding here means the getters and calculateVolume all work from the rounded values,
        // not the raw inputs.
        this.sizeX = com.syrilia.w2mo.util.Math.round(sizeX, PrecisionScale.PRECISION_SCALE_SCALE_4);
        this.sizeY = com.syrilia.w2mo.util.Math.round(sizeY, PrecisionScale.PRECISION_SCALE_SCALE_4);
        this.sizeZ = com.syrilia.w2mo.util.Math.round(sizeZ, PrecisionScale.PRECISION_SCALE_SCALE_4);
    }

    public static SimpleBoxDto createBoxDto(float sizeX, float sizeY, float sizeZ) {
        return new SimpleBoxDto(sizeX, sizeY, sizeZ);
    }

    public float getSizeX() {
        return sizeX;
    }

    public float getSizeY() {
        return sizeY;
    }

    public float getSizeZ() {
        return sizeZ;
    }

    public double calculateVolume(){
        // The three floats are multiplied in float arithmetic before roundWideEven widens the
        // result, so the product has float precision; it is recomputed on each call.
        return com.syrilia.w2mo.util.Math.roundWideEven(sizeX * sizeY * sizeZ);
    }
}
