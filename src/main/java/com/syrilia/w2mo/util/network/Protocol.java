/*
 * Names network protocols; each exposes its lowercase key, here "smtp", through getIndexKey for
 * the case-insensitive interface.
 */
package com.syrilia.w2mo.util.network;

import com.syrilia.w2mo.util.functions.ICaseInsensitiveIndexable;

public enum Protocol implements ICaseInsensitiveIndexable {

	SMTP("smtp")

	;



	private final String indexKey;


	Protocol(final String indexKey) {

		this.indexKey = indexKey;

	}


	@Override
	public final String getIndexKey() {

		return this.indexKey;

	}


}
