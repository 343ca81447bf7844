/*
 * Empty subclass that binds the self-typed FormatParameters base to WeightParameters.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public final class WeightParameters extends FormatParameters<WeightParameters> {
}
