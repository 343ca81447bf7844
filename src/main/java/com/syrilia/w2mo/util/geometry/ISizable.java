/*
 * Contract for objects that report their extent as a Size2D value.
 */
package com.syrilia.w2mo.util.geometry;

public interface ISizable {

    Size2D getSize();
}
