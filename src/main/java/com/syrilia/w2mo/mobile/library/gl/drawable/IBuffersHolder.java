/*
 * Indexable by a key K, this gives the buffer holder for type T, either a default one or one
 * chosen for a given object.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

import com.syrilia.w2mo.util.functions.IIndexable;

public interface IBuffersHolder<K, T extends ThreeDObject> extends IIndexable<K> {
	BaseBuffersHolder<T> getHolder();

	BaseBuffersHolder<T> getHolder(T object);
}
