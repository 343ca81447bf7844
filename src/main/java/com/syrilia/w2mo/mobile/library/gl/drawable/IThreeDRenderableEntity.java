/*
 * An entity that creates and exposes its own ThreeDObject.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

public interface IThreeDRenderableEntity<T extends ThreeDObject> {
	T initializeThreeDObject();

	T getThreeDObject();
}
