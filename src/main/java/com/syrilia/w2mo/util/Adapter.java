package com.syrilia.w2mo.util;

import javax.annotation.Nullable;

/**
 * Basic stub implementation to help instantiate anonymous classes from interfaces or abstract classes.
 *
 */
public abstract class Adapter {

	private final boolean throwableStub;

	/**
	 * @param stub should be <code>true</code> if a {@link java.lang.UnsupportedOperationException} is
	 * expected in case of not overridden method call.  
	 */
	protected Adapter(final boolean stub) {
		this.throwableStub = stub;
	}

	/**
	 * throws exception if the adapter was created as a throwable stub.
	 */
    protected final void stub(final @Nullable Object argument) {
		// Subclasses call this from methods they leave unimplemented; a non-throwing stub returns
		// silently, so the caller falls through to its default return value.
		if (throwableStub) {
			throw new UnsupportedOperationException("argument: " + argument);
		}		
	}
}
