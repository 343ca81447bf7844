/*
 * Static helper returns an ICaseInsensitiveIndexable's key widened to Object; null throws.
 */
package com.syrilia.w2mo.util.functions;

public abstract class ICaseInsensitiveIndexableKt implements IIndexable<String> {

	public static Object getIndexKey(ICaseInsensitiveIndexable obj) {
		return obj.getIndexKey();
	}
}
