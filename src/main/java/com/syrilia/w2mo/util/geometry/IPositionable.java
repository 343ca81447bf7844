/*
 * Contract for objects that report their position as an immutable upper-left corner point.
 */
package com.syrilia.w2mo.util.geometry;

public interface IPositionable {

    ImmutablePoint2D getUpperLeftCorner();
}
