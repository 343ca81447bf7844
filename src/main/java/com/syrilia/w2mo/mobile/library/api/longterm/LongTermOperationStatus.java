/*
 * Immutable snapshot of a long-running operation, holding its state, an optional typed result and
 * a message. Each State carries a string key returned by getIndexKey; for example, EXCEPTION maps
 * to "error".
 */
package com.syrilia.w2mo.mobile.library.api.longterm;

import com.syrilia.w2mo.util.functions.IIndexable;

public class LongTermOperationStatus<T> {

	public enum State implements IIndexable<String> {
		RUNNING("running"),
		COMPLETED("completed"),
		EXCEPTION("error"),
		CANCELLED("cancelled");

		private final String id;
		State(String id) {
			this.id = id;
		}

		@Override
		public final String getIndexKey() {
			return id;
		}
	}

	public final State state;
	public final T result;
	public final String message;

	private LongTermOperationStatus(State state, T result, String message) {
		this.state = state;
		this.result = result;
		this.message = message;
	}

}
