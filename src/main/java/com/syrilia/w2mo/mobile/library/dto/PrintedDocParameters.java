/*
 * Mutable pair of a document id and its parameters, held as one string.
 */
package com.syrilia.w2mo.mobile.library.dto;

public class PrintedDocParameters {

	private int documentId;
	/**
	 * Kept as a single string; nothing here parses it.
	 */
	private String documentParameters;
	

	public int getDocumentId() {
		return documentId;
	}

	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}

	public String getDocumentParameters() {
		return documentParameters;
	}

	public void setDocumentParameters(String documentParameters) {
		this.documentParameters = documentParameters;
	}
	
}
