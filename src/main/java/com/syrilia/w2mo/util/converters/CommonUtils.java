/*
 * Copies every element of an Iterable of integers into a new ArrayList. For null input it returns
 * an empty list, so the result is never null.
 */
package com.syrilia.w2mo.util.converters;

import java.util.ArrayList;
import java.util.Collection;

public final class CommonUtils {
	private CommonUtils(){}

	public static Collection<Integer> iterableToIntegerList(final Iterable<Integer> waveGroupKeys){
		final Collection<Integer> waveGroups = new ArrayList<Integer>();
		if (waveGroupKeys != null){
			waveGroupKeys.iterator().forEachRemaining(waveGroups::add);
		}
		return waveGroups;
	}
}
