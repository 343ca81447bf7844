/*
 * Takes no arguments, so parse returns it unchanged.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public final class BooleanParameters extends NoParameters<BooleanParameters> {
}
