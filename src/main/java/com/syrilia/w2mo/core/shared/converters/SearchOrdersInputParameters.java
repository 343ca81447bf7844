/*
 * A serializable bag of order search criteria: release and storage flags, status, raw and barcode
 * flags, paging bounds and a name query. Every field is a wrapper type, so null can mean the
 * criterion was not given. The shorter constructors chain down to the seven-argument one, and each
 * step fixes some values.
 */
package com.syrilia.w2mo.core.shared.converters;

import java.io.Serializable;

public class SearchOrdersInputParameters implements Serializable {

	private Boolean released;
	private Boolean storageOrder;
	private String status;
	private Boolean isRaw;
	private Boolean searchByBarcode;
	private Integer startFrom;
	private Integer maxResults;
	private String name;

	public SearchOrdersInputParameters(final Boolean released, final Boolean storageOrder,
									   final String status, final Boolean isRaw, final Boolean searchByBarcode,
									   final Integer startFrom, final Integer maxResults) {
		this.released = released;
		this.storageOrder = storageOrder;
		this.status = status;
		this.isRaw = isRaw;
		this.searchByBarcode = searchByBarcode;
		this.startFrom = startFrom;
		this.maxResults = maxResults;
	}

	public SearchOrdersInputParameters() {
	}

	public SearchOrdersInputParameters(final Boolean released, final Boolean storageOrder,
									   final String status, final Boolean isRaw, final Boolean searchByBarcode) {
		// Paging is left unset because startFrom and maxResults are passed as null.
		this(released, storageOrder, status, isRaw, searchByBarcode, null, null);
	}

	public SearchOrdersInputParameters(final String query, final Boolean released, final Boolean storageOrder, final Boolean searchByBarcode) {
		// This path always sets the status to "OP" and raw to true, then assigns the query as the
		// name after the chained constructor finishes.
		this(released, storageOrder, "OP", true, searchByBarcode);
		name = query;
	}

	public SearchOrdersInputParameters(final Boolean released, final Boolean storageOrder, final Boolean searchByBarcode) {
		// Reuses the query constructor with a null name, so status is still "OP", raw is true and
		// paging is null.
		this(null, released, storageOrder, searchByBarcode);
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public Boolean getReleased() {
		return released;
	}

	public void setReleased(final Boolean released) {
		this.released = released;
	}

	public Boolean getStorageOrder() {
		return storageOrder;
	}

	public void setStorageOrder(final Boolean storageOrder) {
		this.storageOrder = storageOrder;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public Boolean getRaw() {
		return isRaw;
	}

	public void setRaw(final Boolean raw) {
		isRaw = raw;
	}

	public Boolean getSearchByBarcode() {
		return searchByBarcode;
	}

	public void setSearchByBarcode(final Boolean searchByBarcode) {
		this.searchByBarcode = searchByBarcode;
	}

	public Integer getStartFrom() {
		return startFrom;
	}

	public void setStartFrom(final Integer startFrom) {
		this.startFrom = startFrom;
	}

	public Integer getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(final Integer maxResults) {
		this.maxResults = maxResults;
	}
}
