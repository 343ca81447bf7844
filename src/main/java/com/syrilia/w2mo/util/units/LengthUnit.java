/*
 * Each unit stores its size in metres. of(value) returns a function that converts the value into
 * any target unit by passing through metres.
 */
package com.syrilia.w2mo.util.units;

import com.syrilia.w2mo.util.functions.optimized.IDoubleOutFunction;

public enum LengthUnit implements IConvertibleUnit<LengthUnit> {
    MM(0.001),
    CM(0.01),
    M(1),
    KM(1000),
    INCH(0.0254),
    FOOT(0.3048),
    /**
     * A desktop publishing point, 1/72 of an inch.
     */
    DESKTOP_POINT(0.0254 / 72);

    private final double metres;

    LengthUnit(double metres) {
        this.metres = metres;
    }

    @Override
    public IDoubleOutFunction<LengthUnit> of(final double value) {
        // For example, LengthUnit.FOOT.of(2) applied to INCH gives 2 * 0.3048 / 0.0254 = 24.
        return unit -> value * metres / unit.metres;
    }
}
