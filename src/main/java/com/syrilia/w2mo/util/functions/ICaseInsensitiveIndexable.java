/*
 * Narrows IIndexable to String keys, redeclaring getIndexKey without adding behavior.
 */
package com.syrilia.w2mo.util.functions;

public interface ICaseInsensitiveIndexable extends IIndexable<String> {

	@Override
    String getIndexKey();

}
