/*
 * Keeps one optional format string and adds nothing else.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public class HoursPerHourParameters extends FormatParameters<HoursPerHourParameters> {

}
