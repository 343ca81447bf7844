/*
 * Argument-free parameters. PATTERN is a mailto template with a ${value} placeholder.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public final class EmailParameters extends NoParameters<EmailParameters> {
    public static final String PATTERN = "mailto:${value}";
}
