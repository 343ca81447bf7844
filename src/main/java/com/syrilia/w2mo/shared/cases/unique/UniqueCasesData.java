/*
 * Immutable pair bundling a set of unique case strings with a list of printed document ids, both
 * held as public final fields.
 */
package com.syrilia.w2mo.shared.cases.unique;

import java.util.List;
import java.util.Set;

@SuppressWarnings("ClassCanBeRecord")
public final class UniqueCasesData {
	public final Set<String> uniqueCases;
	public final List<Integer> printedDocumentIds;

	public UniqueCasesData(Set<String> uniqueCases, List<Integer> printedDocumentIds) {
		this.uniqueCases = uniqueCases;
		this.printedDocumentIds = printedDocumentIds;
	}
}
