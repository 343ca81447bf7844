package com.syrilia.w2mo.util.collections.arrays;

import java.lang.reflect.Array;
import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Static methods to work with arrays
 */
public final class Arrays {
	public static final byte[] EMPTY_PRIMITIVE_BYTE_ARRAY = new byte[0];
	public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
	public static final String[] EMPTY_STRING_ARRAY = new String[0];

	private Arrays() {
	}

	/**
	 * Return first item of any primitive or object array, or null if the array is empty.
	 * <br/>Implemented based on Array.get
	 *
	 * @param primitiveOrObjectArray
	 * @return
	 */
	@Nullable
	public static Object firstItemOrNull(@Nonnull Object primitiveOrObjectArray) {
		Object item = null;
		try {
			// Array.get works for primitive arrays too, boxing the item; an empty array throws out
			// of bounds, caught below so null is returned.
			item = Array.get(primitiveOrObjectArray, 0);
		}
		catch (ArrayIndexOutOfBoundsException e) {
		}
		return item;
	}

	/**
	 * @param twoDimensionArray
	 * @return informational object
	 */
	@Nonnull
	public static <T> Size get2DArraySize(@Nonnull T[][] twoDimensionArray) {
		int maxRowSize = 0;
		// Rows may differ in length; the widest row defines the second size value. Null rows would
		// throw here.
		for (final T[] rows : twoDimensionArray) {
			if (rows.length > maxRowSize) {
				maxRowSize = rows.length;
			}
		}
		// The outer length goes into maxColumns and the widest row into maxRows, e.g.
		// {{a,b,c},{d}} gives maxColumns 2, maxRows 3.
		return new Size(twoDimensionArray.length, maxRowSize);
	}

	/**
	 * Create a new array and copy the data of given arrays into it.
	 *
	 * @param arrays
	 * @return non null array
	 */
	@Nonnull
	@SuppressWarnings("unchecked")
	public static <T> T[] flattenArrays(@Nonnull Class<T> type, @Nonnull T[]... arrays) {
		int newLength = 0;
		for (final T[] array : arrays) {
			newLength += array.length;
		}

		// Created from type so the runtime component type is right even when the varargs array is
		// of a wider type.
		final T[] newArray = (T[]) Array.newInstance(type, newLength);

		int pos = 0;
		for (final T[] rows : arrays) {
			System.arraycopy(rows, 0, newArray, pos, rows.length);
			pos += rows.length;
		}
		return newArray;
	}

	/**
	 * returns array with same items as the given collection
	 *
	 * @param type item type, e.g. String.class
	 * @param collectionToHunt any collection to hunt
	 * @return new array of @type that collect all @collectionToHunt items
	 */
	@Nonnull
	@SuppressWarnings("unchecked")
	public static <T> T[] array(@Nonnull Class<T> type, @Nonnull Collection<T> collectionToHunt) {
		// Sizing the array exactly lets toArray fill and return it instead of allocating another.
		final T[] ts = (T[]) Array.newInstance(type, collectionToHunt.size());
		return collectionToHunt.toArray(ts);
	}

	public static <T> void swap(@Nonnull T[] a, int left, int right) {
		T temp = a[left];
		a[left] = a[right];
		a[right] = temp;
	}

	@Nullable
	public static <T> T takeLast(@Nonnull T[] array) {
		// An empty array throws ArrayIndexOutOfBoundsException here rather than returning null.
		return array[array.length - 1];
	}

	public static final class Size {
		/**
		 * Maximal columns in array == maximal column size
		 */
		public final int maxColumns;
		/**
		 * Quantity of rows by each table
		 */
		public final int maxRows;
		
		public Size(int maxCollumns, int maxRows) {
			this.maxColumns = maxCollumns;
			this.maxRows = maxRows;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> Class<T[]> resolveArrayType(Class<T> c){
		// A zero-length instance is the simplest way to get the array class for a component type
		// at runtime.
		Object arrayInstance = java.lang.reflect.Array.newInstance(c, 0);
		Class<?> arrayType = arrayInstance.getClass();
		return (Class<T[]>) arrayType;
	}
}
