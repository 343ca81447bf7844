package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

/**
 * Some formatting parameters for URLs
 *
 */
public final class UrlParameters extends FormatParameters<UrlParameters> {
}
