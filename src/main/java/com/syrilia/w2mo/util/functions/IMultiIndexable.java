/*
 * Exposes a collection of keys of type K rather than one.
 */
package com.syrilia.w2mo.util.functions;

import java.util.Collection;

public interface IMultiIndexable<K> {
	
	Collection<K> getIndexKeys();

}
