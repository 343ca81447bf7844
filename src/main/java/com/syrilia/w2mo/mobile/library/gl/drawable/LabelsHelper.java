/*
 * Collects label rows, skipping null and empty ones; subclasses build the rows for a given object.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelsHelper<T> {
	/**
	 * Rows are never cleared here, so they accumulate over every addToLabel call.
	 */
	protected final List<String> label = new ArrayList<String>();

	public void addToLabel(final String labelRow) {
		if (!Strings.isNullOrEmpty(labelRow)) {
			label.add(labelRow);
		}
	}

	public abstract List<String> getLabel(T labeledObject);
}
