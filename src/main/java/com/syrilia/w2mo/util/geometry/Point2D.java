/*
 * Mutable float 2D point. Its constructors and set pass each coordinate through Math.round at the
 * PRECISION_SCALE_SCALE_4 precision before storing it, and equals and hashCode compare the stored
 * values directly. As an IPositionable it hands out an ImmutablePoint2D snapshot of its current
 * coordinates. A static function converts it to a Point3D lying in the z=0 plane.
 */
package com.syrilia.w2mo.util.geometry;

import com.google.common.base.MoreObjects;
import com.syrilia.w2mo.util.Math;
import com.syrilia.w2mo.util.PrecisionScale;
import com.syrilia.w2mo.util.functions.IFunction;

public final class Point2D implements IPositionable {
    /**
     * Copies x and y into a new Point3D with z set to 0. The Point3D constructor rounds the
     * already rounded values again.
     */
    public static final IFunction<Point3D, Point2D> point2DToPoint3D = new IFunction<Point3D, Point2D>() {
        @Override
        public Point3D apply(Point2D argument) {
            return new Point3D(argument.x, argument.y, 0);
        }
    };

    private float x;
    private float y;

    public Point2D() {
        set(0, 0);
    }

    public Point2D(float x, float y) {
        set(x, y);
    }

    /**
     * A null source yields the origin instead of throwing.
     */
    public Point2D(Point2D p) {
        if (p != null) {
            set(p.x, p.y);
        } else {
            set(0, 0);
        }
    }

    /**
     * Both coordinates are rounded at the same precision, so points built from nearly equal inputs
     * can become equal.
     */
    public void set(float x, float y) {
        this.x = Math.round(x, PrecisionScale.PRECISION_SCALE_SCALE_4);
        this.y = Math.round(y, PrecisionScale.PRECISION_SCALE_SCALE_4);
    }

    /**
     * The float differences are widened to double before squaring; a null argument throws
     * NullPointerException.
     */
    public double distance(Point2D p) {
        double dx = p.x - x;
        double dy = p.y - y;

        return java.lang.Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        // instanceof is false for null, so comparing with null returns false.
        if (o instanceof Point2D) {
            Point2D p = (Point2D) o;
            // Float == treats 0.0f and -0.0f as equal.
            equals = x == p.x && y == p.y;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        long temp;
        // Each float is widened to a double, and the high and low 32 bits of its bit pattern are
        // XOR-folded. Mapping zero to 0 keeps both zero signs, which equals treats as the same, on
        // the same hash.
        temp = x != 0.0 ? Double.doubleToLongBits(x) : 0;
        int result = (int) (temp ^ temp >>> 32);
        temp = y != 0.0 ? Double.doubleToLongBits(y) : 0;
        return 31 * result + (int) (temp ^ temp >>> 32);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("x", x).add("y", y).toString();
    }

    public float getX() {
        return x;
    }

    public Point2D setX(float x) {
        this.x = x;
        return this;
    }

    public float getY() {
        return y;
    }

    public Point2D setY(float y) {
        this.y = y;
        return this;
    }

    @Override
    public ImmutablePoint2D getUpperLeftCorner() {
        return ImmutablePoint2D.position2D(x, y);
    }
}
