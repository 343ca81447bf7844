/*
 * Argument-free speed parameters; parse leaves them unchanged.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public final class SpeedParameters extends NoParameters<SpeedParameters> {

}
