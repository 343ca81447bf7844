/*
 * Exposes a single key of type K for its implementing object.
 */
package com.syrilia.w2mo.util.functions;

public interface IIndexable<K> {

	K getIndexKey();

}
