package com.syrilia.w2mo.util.units;

import com.syrilia.w2mo.util.functions.optimized.IDoubleOutFunction;

/**
 * A unit of measure that converts into the other units of its kind.
 */
public interface IConvertibleUnit<U extends IConvertibleUnit<U>> {

    /**
     * @return the quantity of value units, which gives its size in any unit of this kind
     */
    IDoubleOutFunction<U> of(double value);
}
