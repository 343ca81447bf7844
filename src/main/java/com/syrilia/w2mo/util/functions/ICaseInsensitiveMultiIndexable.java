/*
 * Narrows IMultiIndexable to String keys, so an object exposes several strings.
 */
package com.syrilia.w2mo.util.functions;

import java.util.Collection;

public interface ICaseInsensitiveMultiIndexable extends IMultiIndexable<String> {

	@Override
    Collection<String> getIndexKeys();

}
