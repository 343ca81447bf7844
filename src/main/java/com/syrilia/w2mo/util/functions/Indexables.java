/*
 * Provides a Guava Function that maps any IIndexable to its key. A single shared instance is cast
 * to the caller's indexable and key types; a null indexable throws.
 */
package com.syrilia.w2mo.util.functions;

import com.google.common.base.Function;

public final class Indexables {

	private static final Function<? extends IIndexable<?>, ?> INDEXABLE_TO_KEY = new Function<IIndexable<?>, Object>() {
		@Override
		public Object apply(final IIndexable<?> indexable) {
			return indexable.getIndexKey();
		}
	};

	private Indexables() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends IIndexable<K>, K> Function<T, K> getIndexableToKey() {
		return (Function<T, K>) INDEXABLE_TO_KEY;
	}
}
