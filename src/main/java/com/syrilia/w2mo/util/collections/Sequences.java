package com.syrilia.w2mo.util.collections;

import com.google.common.base.Predicate;
import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.atoms.Triplet;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IPredicate;
import com.syrilia.w2mo.util.functions.IPredicate2;
import com.syrilia.w2mo.util.functions.optimized.IInt1In2;
import com.syrilia.w2mo.util.functions.optimized.ILongPredicate;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Utilites for sequences implemented by Iterable and Collection
 */
public final class Sequences {

	private Sequences() {
	}

	/**
	 * split data by condition. It produces 2 collections
	 *
	 * @param <T>         type of elements
	 * @param data        initial collection
	 * @param predicate   a predicate that tests elements
	 * @param matches     output sequence for matched elements
	 * @param notMatches  output sequence for not matched elements
	 */
	public static <T> void splitByCondition(@Nonnull Iterable<T> data,
									 		@Nonnull Predicate<T> predicate,
									 		@Nonnull Collection<T> matches,
									 		@Nonnull Collection<T> notMatches) {
		// The method reference adapts the Guava predicate so the loop lives in a single overload;
		// every element lands in exactly one of the two outputs.
		splitByCondition(data, (IPredicate<T>) predicate::apply, matches, notMatches);
	}

	/**
	 * split data by condition. It produces 2 collections
	 *
	 * @param <T>         type of elements
	 * @param data        initial collection
	 * @param predicate   a predicate that tests elements
	 * @param matches     output sequence for matched elements
	 * @param notMatches  output sequence for not matched elements
	 */
	public static <T> void splitByCondition(@Nonnull Iterable<T> data,
											@Nonnull IPredicate<? super T> predicate,
											@Nonnull Collection<T> matches,
											@Nonnull Collection<T> notMatches) {
		// Order of each output follows the iteration order of data; duplicates are kept, and an
		// empty data leaves both outputs untouched.
		for (final T value : data) {
			(predicate.test(value) ? matches : notMatches).add(value);
		}
	}

	/**
	 * split data by condition. It produces 2 collections
	 *
	 * @param <T>         type of elements
	 * @param data        initial collection
	 * @param predicate   a predicate that tests elements
	 * @param matches     output sequence for matched elements
	 * @param notMatches  output sequence for not matched elements
	 */
	public static <T> void splitByCondition(@Nonnull Iterable<T> data,
											@Nonnull java.util.function.Predicate<? super T> predicate,
											@Nonnull Collection<T> matches,
											@Nonnull Collection<T> notMatches) {
		for (final T value : data) {
			(predicate.test(value) ? matches : notMatches).add(value);
		}
	}

	/**
	 * Filter items of sequence into new list
	 *
	 * @param <T> data type
	 * @param data sequence to filter
	 * @param predicate allowance condition
	 *
	 * @return new list
	 */
	@Nonnull
	public static <T> List<T> where(@Nonnull Iterable<T> data, @Nonnull IPredicate<? super T> predicate) {
		final List<T> result = new ArrayList<T>();

		for (final T t : data) {
			if (predicate.test(t))
				result.add(t);
		}

		return result;
	}

	/**
	 * Filter items of sequence into new list
	 *
	 * @param <T> data type
	 * @param data sequence to filter
	 * @param predicate allowance condition
	 *
	 * @return new list
	 */
	@Nonnull
	public static <T> List<T> where(@Nonnull Iterable<T> data, @Nonnull Predicate<? super T> predicate) {
		// Delegates to the IPredicate overload, so both variants keep source order and duplicates.
		return where(data, (IPredicate<T>) predicate::apply);
	}

	/**
	 * Filter items of array into new array
	 *
	 * @param <T> data type
	 * @param type data type as a class
	 * @param data sequence to filter
	 * @param predicate allowance condition
	 *
	 * @return new array
	 */
	@Nonnull
	@SuppressWarnings("unchecked")
	public static <T> T[] where(@Nonnull Class<T> type, @Nonnull T[] data, @Nonnull IPredicate<T> predicate) {
		final Collection<T> result = new ArrayList<T>();

		for (final T t : data) {
			if (predicate.test(t))
				result.add(t);
		}

		// The array is created from type rather than from T, so a filtered String array really is
		// a String[] at runtime; with no matches the result has length 0.
		return result.toArray((T[]) Array.newInstance(type, result.size()));
	}

	/**
	 * Filter items of array into new array
	 *
	 * @param data array for filtering
	 * @param predicate allowance condition
	 *
	 * @return new array
	 */
	@Nonnull
	public static long[] where(@Nonnull long[] data, @Nonnull ILongPredicate predicate) {
		final int count = data.length;

		// Two passes, first marking and counting matches so the result can be sized exactly, e.g.
		// 5 inputs with 2 matches give a long[2] and no trimming copy.
		final boolean[] marks = new boolean[count];
		int size = 0;

		for (int i = 0; i < count; ++i) {
			if (predicate.matches(data[i])) {
				marks[i] = true;
				size += 1;
			}
		}

		final long[] result = new long[size];
		int index = 0;
		for (int i = 0; i < count; ++i) {
			if (marks[i])
				result[index++] = data[i];
		}

		return result;
	}

	@Nonnull
	public static <K, V> Map<K, V> where(@Nonnull Map<K, V> map, @Nonnull IPredicate2<K, V> predicate) {
		// The result is a HashMap, so the iteration order of the source map is not kept.
		final Map<K, V> result = new HashMap<K, V>();

		for (final Map.Entry<K, V> e : map.entrySet()) {
			final K key = e.getKey();
			final V value = e.getValue();
			if (predicate.matches(key, value))
				result.put(key, value);
		}

		return result;
	}

	/**
	 * removes elements from a collection which match the given predicate.
	 *
	 * @param <T> data type
	 * @param sequence sequence to remove elements from
	 * @param predicate removal condition
	 */
	public static <T> void removeIf(@Nonnull Iterable<? extends T> sequence, @Nonnull IPredicate<T> predicate) {
		// Removal goes through the iterator itself, so the sequence must give an iterator that
		// supports remove; a plain for-each loop removing from the collection would break
		// iteration.
		for (final Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
			final T nextElement = iterator.next();
			if (predicate.test(nextElement)) {
				iterator.remove();
			}
		}
	}

	/**
	 * filter given sequence and remove elements from it by given predicate
	 *
	 * @param sequence sequence for filtering
	 * @param predicate condition
	 *
	 * @return new list of values that match predicate
	 */
	@Nonnull
	public static <T> List<T> filterAndRemove(@Nonnull Iterable<? extends T> sequence, @Nonnull IPredicate<T> predicate) {
		// Matched elements are both collected and removed in one pass, keeping their original
		// order in the returned list.
		final Iterator<? extends T> iterator = sequence.iterator();
		final List<T> filteredList = new ArrayList<T>();

		while (iterator.hasNext()) {
			final T nextElement = iterator.next();
			if (predicate.test(nextElement)) {
				filteredList.add(nextElement);
				iterator.remove();
			}
		}

		return filteredList;
	}

	/**
	 * for each item of sequence do some action
	 *
	 * @param <T> data type
	 * @param sequence sequence
	 * @param functor action
	 *
	 * @return source sequence for chaining
	 */
	@Nonnull
	public static <T, I extends Iterable<T>> I each(@Nonnull I sequence, @Nonnull IIn<T> functor) {
		for (final T t : sequence)
			functor.in(t);

		return sequence;
	}

	/**
	 * equals to {@link Sequences#each(Iterable, IIn)}, but @param functor has index of iterator iteration as first parameter
	 *
	 * @param sequence sequence
	 * @param functor action
	 *
	 * @return source sequence for chaining
	 */
	public static <T, I extends Iterable<T>> I each(@Nonnull I sequence, @Nonnull IInt1In2<T> functor) {
		// The index starts at 0 and counts every element visited, e.g. the third element gets
		// index 2.
		int i = 0;
		for (final T t : sequence)
			functor.in(i++, t);

		return sequence;
	}

	/**
	 * Distinct given sequence by function
	 *
	 * @param sequence sequence for distincting
	 * @param function function
	 *
	 * @return new collection with distinct values
	 */
	@Nonnull
	public static <R, T> Set<R> distinct(@Nonnull Iterable<T> sequence, @Nonnull IFunction<R, ? super T> function) {
		// Distinct means distinct by the function's result; two inputs mapping to an equal value
		// leave one entry, and iteration order is that of HashSet.
		final Set<R> result = new HashSet<R>();

		for (final T t : sequence) {
			result.add(function.apply(t));
		}

		return result;
	}

	/**
	 * Create a list with Pair of first and second sequence values
	 *
	 * @param sequence1
	 * @param sequence2
	 * @return non null instance
	 */
	@Nonnull
	public static <T, U> List<Pair<T, U>> zipSequences(@Nonnull Iterable<T> sequence1, @Nonnull Iterable<U> sequence2) {
		final List<Pair<T, U>> pairs = new ArrayList<Pair<T, U>>();
		final Iterator<T> iterator1 = sequence1.iterator();
		final Iterator<U> iterator2 = sequence2.iterator();
		// Stops at the shorter sequence, e.g. 3 and 5 elements give 3 pairs; the rest of the
		// longer one is never read.
		while (iterator1.hasNext() && iterator2.hasNext()) {
			pairs.add(Pair.pair(iterator1.next(), iterator2.next()));
		}
		return pairs;
	}

	/**
	 * Create a list with Triplet of first, second and third sequence values
	 *
	 * @param sequence1
	 * @param sequence2
	 * @param sequence3
	 * @return non null instance
	 */
	@Nonnull
	public static <T, U, V> List<Triplet<T, U, V>> zipSequences(@Nonnull Iterable<T> sequence1, @Nonnull Iterable<U> sequence2,
																		@Nonnull Iterable<V> sequence3) {
		final List<Triplet<T, U, V>> pairs = new ArrayList<Triplet<T, U, V>>();
		final Iterator<T> iterator1 = sequence1.iterator();
		final Iterator<U> iterator2 = sequence2.iterator();
		final Iterator<V> iterator3 = sequence3.iterator();
		// Stops when any of the three runs out, so the result length is the smallest of the three
		// sizes.
		while (iterator1.hasNext() && iterator2.hasNext() && iterator3.hasNext()) {
			pairs.add(Triplet.triplet(iterator1.next(), iterator2.next(), iterator3.next()));
		}
		return pairs;
	}

	@Nonnull
	@SuppressWarnings("unchecked")
	public static <T> T[] skipFirst(@Nonnull Class<T> type, @Nonnull T[] array) {
		final int len = array.length;
		// Needs at least one element: an empty array gives a negative length and newInstance
		// throws. A one-element array gives an empty result.
		final T[] tail = (T[]) Array.newInstance(type, len - 1);
		System.arraycopy(array, 1, tail, 0, len - 1);
		return tail;
	}
}
