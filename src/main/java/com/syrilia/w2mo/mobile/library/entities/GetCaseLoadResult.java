/*
 * Pairs the case items of one load with the products they refer to; both lists are stored as
 * passed, so later changes to them remain visible.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;

import java.util.List;

public final  class GetCaseLoadResult {
	public final List<CaseLoadItem> caseLoads;
	public final List<Product> products;

	public GetCaseLoadResult(List<CaseLoadItem> caseLoads, List<Product> products) {
		this.caseLoads = caseLoads;
		this.products = products;
	}
}
