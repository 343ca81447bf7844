/*
 * Base for unit parameter holders. parse converts raw strings into typed arguments using the
 * subclass's ParameterType list, passes them to initializeArguments, and returns this so calls can
 * be chained.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import java.io.Serializable;

public abstract class AbstractParameters<T extends AbstractParameters<T>> implements Serializable {

	public final AbstractParameters<T> parse(String[] parameters) {
		final ParameterType[] types = getTypes();
		// When a subclass declares no types, initializeArguments is never called and the instance
		// comes back unchanged.
		if (types.length != 0) {
			// Extra strings are dropped and missing ones shorten the array. For example, three
			// strings against one type produce a one-element array.
			final int min = Math.min(parameters.length, types.length);
			final Object[] arguments = new Object[min];
			for (int i = 0; i < min; ++i) {
				arguments[i] = types[i].parse(parameters[i]);
			}
			initializeArguments(arguments);
		}
		return this;
	}

	public String getUserAcronym() {
		return null;
	}

	public String getRealUserAcronym() {
		return null;
	}

	protected abstract ParameterType[] getTypes();

	protected abstract void initializeArguments(Object[] arguments);
}
