package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

/**
 * Some formatting parameters for volumes
 * 
 */
public final class VolumeParameters extends FormatParameters<VolumeParameters> {
}
