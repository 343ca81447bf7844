/*
 * Replaces each element of a list or array in place with the function's result for it, and returns
 * the same object it was given rather than a copy.
 */
package com.syrilia.w2mo.util.collections;

import com.syrilia.w2mo.util.functions.IFunction;

import java.util.List;

import javax.annotation.Nonnull;

public final class Transformers {
	private Transformers() {
	}

	@Nonnull
	public static <T> List<T> transformList(@Nonnull List<T> in, @Nonnull IFunction<T, T> transformer) {
		final int len = in.size();

		for (int i = 0; i < len; ++i) {
			// The list must support set by index.
			in.set(i, transformer.apply(in.get(i)));
		}

		return in;
	}

	@Nonnull
	public static <T> T[] transformArray(@Nonnull T[] in, @Nonnull IFunction<T, T> transformer) {
		final int len = in.length;

		for (int i = 0; i < len; ++i) {
			in[i] = transformer.apply(in[i]);
		}

		return in;
	}
}
