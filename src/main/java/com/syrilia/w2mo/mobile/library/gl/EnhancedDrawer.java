/*
 * Drawer that hands out one fixed buffers holder and ignores the object passed in, so every object
 * is filled the same way.
 */
package com.syrilia.w2mo.mobile.library.gl;

import com.syrilia.w2mo.mobile.library.gl.drawable.BaseBuffersHolder;
import com.syrilia.w2mo.mobile.library.gl.drawable.ThreeDObject;

public class EnhancedDrawer<T extends ThreeDObject> extends EnhancedBaseDrawer<T> {
	private final BaseBuffersHolder<T> holder;

	public EnhancedDrawer(BaseBuffersHolder<T> holder) {
		this.holder = holder;
	}

	@Override
	public BaseBuffersHolder<T> getBuffersHolder(T obj) {
		return holder;
	}
}
