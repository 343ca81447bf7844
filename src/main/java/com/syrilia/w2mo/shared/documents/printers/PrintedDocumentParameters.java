/*
 * Common base for the print parameter types: it stores the item list and builds a suggested file
 * name from a prefix that each subtype supplies and the warehouse id. Subclasses only choose their
 * constructors and implement getFilenameStart.
 */
package com.syrilia.w2mo.shared.documents.printers;

import com.syrilia.w2mo.util.Strings;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

abstract class PrintedDocumentParameters<T> implements IPrintedDocumentParameters {
	private static final char SEPARATOR = '-';

	private final List<PrintedDocumentParameterItem<T>> items;

	protected PrintedDocumentParameters(List<PrintedDocumentParameterItem<T>> items) {
		this.items = items;
	}

    protected PrintedDocumentParameters(Collection<T> ids) {
		this(PrintedDocumentParameterItem.createPrintedDocumentParameters(ids));
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<PrintedDocumentParameterItem<T>> getItems() {
		return items;
	}

	/**
	 * Declared final so every subtype joins its prefix and the warehouse id the same way, with '-'
	 * as the separator.
	 */
	@Override
	public final String suggestFilename(int warehouseId) {
		return Strings.join(Arrays.<Serializable>asList(getFilenameStart(), warehouseId), Character.toString(SEPARATOR));
	}

	/**
	 * @return the part of the file name preceding warehouse id
	 */
	protected abstract String getFilenameStart();
}
