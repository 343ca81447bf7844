/*
 * Mutable float 3D point. Its constructors and set round each coordinate with Math.round at the
 * PRECISION_SCALE_SCALE_4 precision before storing it. Equality is decided coordinate by
 * coordinate through Math.areEqual, while hashCode uses the exact float bits, with zero mapped to
 * 0.
 */
package com.syrilia.w2mo.util.geometry;

import com.google.common.base.MoreObjects;
import com.syrilia.w2mo.util.Math;
import com.syrilia.w2mo.util.PrecisionScale;

public final class Point3D {

    private float x;
    private float y;
    private float z;

    public Point3D() {
        this(0, 0, 0);
    }

    public Point3D(float x, float y, float z) {
        set(x, y, z);
    }

    /**
     * The doubles are narrowed to float first and then rounded by set.
     */
    public Point3D(double x, double y, double z) {
        set((float) x, (float) y, (float) z);
    }

    /**
     * A null source produces the origin instead of throwing.
     */
    public Point3D(Point3D p) {
        if (p != null) {
            set(p.x, p.y, p.z);
        } else {
            set(0, 0, 0);
        }
    }

    /**
     * Each axis is rounded independently at the same precision before it is stored.
     */
    public void set(float x, float y, float z) {
        this.x = Math.round(x, PrecisionScale.PRECISION_SCALE_SCALE_4);
        this.y = Math.round(y, PrecisionScale.PRECISION_SCALE_SCALE_4);
        this.z = Math.round(z, PrecisionScale.PRECISION_SCALE_SCALE_4);
    }

    /**
     * Straight-line distance computed in double from the float differences; a null argument throws
     * NullPointerException.
     */
    public double distance(Point3D p) {
        double dx = p.x - x;
        double dy = p.y - y;
        double dz = p.z - z;

        return java.lang.Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof Point3D) {
            Point3D p = (Point3D) o;
            // Each axis is compared through Math.areEqual rather than ==. A non-Point3D or a null
            // argument gives false.
            equals = Math.areEqual(x, p.x) && Math.areEqual(y, p.y) && Math.areEqual(z, p.z);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        long temp;
        // Each coordinate's float bits are widened to long and XOR-folded with their upper half. A
        // zero of either sign contributes 0, and the results are combined with multiplier 31 in x,
        // y, z order.
        temp = x != 0.0 ? Float.floatToIntBits(x) : 0;
        int result = (int) (temp ^ temp >>> 32);
        temp = y != 0.0 ? Float.floatToIntBits(y) : 0;
        result = 31 * result + (int) (temp ^ temp >>> 32);
        temp = z != 0.0 ? Float.floatToIntBits(z) : 0;
        return 31 * result + (int) (temp ^ temp >>> 32);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("x", x).add("y", y).add("z", z).toString();
    }

    public float getX() {
        return x;
    }

    public Point3D setX(float x) {
        this.x = x;
        return this;
    }

    public float getY() {
        return y;
    }

    public Point3D setY(float y) {
        this.y = y;
        return this;
    }

    public float getZ() {
        return z;
    }

    public Point3D setZ(float z) {
        this.z = z;
        return this;
    }
}
