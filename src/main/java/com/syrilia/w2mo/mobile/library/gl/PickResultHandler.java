/*
 * Callable whose call can act on the id set beforehand through setId.
 */
package com.syrilia.w2mo.mobile.library.gl;

import java.util.concurrent.Callable;

public abstract class PickResultHandler implements Callable<Void> {
	protected int id;

	public void setId(int id) {
		this.id = id;
	}
}
