/*
 * Parameters holding one optional format string, read from the first raw argument.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public class FormatParameters<T extends AbstractParameters<T>> extends AbstractParameters<T> {
	private static final ParameterType[] type = {ParameterType.NULLABLE_STRING};
    private String format;

	@Override
	protected final ParameterType[] getTypes() {
        // Returns a copy, so a caller cannot change the shared static array.
        final ParameterType[] destinationTypes = new ParameterType[type.length];
        System.arraycopy(type, 0, destinationTypes, 0, type.length);
        return destinationTypes;
	}

	@Override
	protected final void initializeArguments(Object[] arguments) {
		// Null or empty arguments, or a null first argument, leave format null. Otherwise format
		// is the first argument's toString.
		if (arguments != null && arguments.length != 0) {
            String s = null;
            format = arguments[0] != null ? (s = arguments[0].toString()) : s;
		} else {
			format = null;
		}
	}

	public final String getFormat() {
		return format;
	}
}
