/*
 * Base for argument-free parameters. getTypes is empty, so parse skips initializeArguments, which
 * throws UnsupportedOperationException if called directly.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public class NoParameters<T extends NoParameters<T>> extends AbstractParameters<T> {
	@Override
	protected final ParameterType[] getTypes() {
		return ParameterType.noParameters;
	}

	@Override
	protected final void initializeArguments(Object[] arguments) {
		throw new UnsupportedOperationException();
	}
}
