/*
 * Wraps collections and maps in the JDK's unmodifiable views, but returns the argument unchanged
 * when its class already is, or extends, the JDK view class, so repeated calls don't stack
 * wrappers. The view classes are found once, at class load, by wrapping empty collections.
 */
package com.syrilia.w2mo.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Helpers for unmodifiable collection decoration.
 * idea is that some unmodifiable collection should decorated once
 */
public final class UnmodifiableCollectionDecorators {
	/**
	 * Lists and sets already wrapped by the JDK are detected only if their view classes are
	 * subclasses of this one.
	 */
	public final static Class<?> jdkUnmodifiableCollectionType = Collections.unmodifiableCollection(new ArrayList<Object>()).getClass();
	public final static Class<?> jdkUnmodifiableMapType = Collections.unmodifiableMap(new HashMap<Object, Object>()).getClass();

	private UnmodifiableCollectionDecorators() {
	}

	@Nonnull
	public static <T> Collection<T> unmodifiableCollection(@Nonnull Collection<T> collection) {
		return !isUnmodifiableCollection(collection)
				? Collections.unmodifiableCollection(collection)
				: collection;
	}

	@Nonnull
	public static <T> List<T> unmodifiableList(@Nonnull List<T> list) {
		return !isUnmodifiableCollection(list)
				? Collections.unmodifiableList(list)
				: list;
	}

	@Nonnull
	public static <T> Set<T> unmodifiableSet(@Nonnull Set<T> set) {
		return !isUnmodifiableCollection(set)
				? Collections.unmodifiableSet(set)
				: set;
	}

	@Nonnull
	public static <K, V> Map<K, V> unmodifiableMap(@Nonnull Map<K, V> map) {
		return !isUnmodifiableMap(map)
				? Collections.unmodifiableMap(map)
				: map;
	}

	private static boolean isUnmodifiableCollection(@Nonnull Collection<?> c) {
		// Matches subclasses too, because it tests assignability rather than exact class equality.
		return jdkUnmodifiableCollectionType.isAssignableFrom(c.getClass());
	}

	private static boolean isUnmodifiableMap(@Nonnull Map<?, ?> m) {
		return jdkUnmodifiableMapType.isAssignableFrom(m.getClass());
	}
}
