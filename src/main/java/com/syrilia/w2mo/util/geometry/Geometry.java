/*
 * Static planar geometry on java.awt.geom.Point2D values: the distance from a point to a segment,
 * a test for whether two segments cross, and the distance between two segments, plus a 3D vector
 * length. distanceBetweenSegments builds on the other two methods. It returns zero when
 * areSegmentsCrossed reports a crossing, and otherwise the smallest of four endpoint-to-segment
 * distances. Zero and range tests go through the project's Math helpers, not through raw
 * comparisons.
 */
package com.syrilia.w2mo.util.geometry;

import com.syrilia.w2mo.util.Math;

import java.awt.geom.Point2D;

public final class Geometry {
    private Geometry() {
    }

    /**
     * Projects the point onto the line through A and B and clamps the projection to the segment.
     * The distance is then measured to the clamped point.
     */
    public static double distanceToSegment(Point2D segmentPointA, Point2D segmentPointB, Point2D point) {
        double d;
        double xd = segmentPointB.getX() - segmentPointA.getX();
        double xy = segmentPointB.getY() - segmentPointA.getY();

        // When both deltas count as zero, A and B coincide and the segment is a single point, so
        // the projection formula would divide by zero.
        if (Math.isZero(xd) && Math.isZero(xy)) {
            // a==b -- not a line segment.
            d = point.distance(segmentPointA);
        } else {
            // We can calculate the projection of the point p onto the line.
            // It falls where alpha = [(p - a) . (b-a)] / |b-a|^2
            double alpha = ((point.getX() - segmentPointA.getX()) * xd + (point.getY() - segmentPointA.getY()) * xy) / (xd * xd + xy * xy);

            Point2D shortestPoint;
            // alpha below 0 or above 1 means the projection lies outside the segment, so the
            // nearest endpoint is used. For example, A=(0,0), B=(2,0), P=(3,1) gives
            // alpha=6/4=1.5, so B is used and the distance is √2. P=(1,1) gives alpha=0.5, the
            // point (1,0) and a distance of 1.
            if (alpha < 0) {
                shortestPoint = segmentPointA;
            } else if (alpha > 1) {
                shortestPoint = segmentPointB;
            } else {
                shortestPoint = new Point2D.Double(segmentPointA.getX() + alpha * xd, segmentPointA.getY() + alpha * xy);
            }

            d = shortestPoint.distance(point);
        }

        return d;
    }

    public static boolean areSegmentsCrossed(Point2D segmentPoint1A, Point2D segmentPoint1B, Point2D segmentPoint2C, Point2D segmentPoint2D) {
        double dx1 = segmentPoint1B.getX() - segmentPoint1A.getX();
        double dy1 = segmentPoint1B.getY() - segmentPoint1A.getY();
        double dx2 = segmentPoint2D.getX() - segmentPoint2C.getX();
        double dy2 = segmentPoint2D.getY() - segmentPoint2C.getY();
        // delta is the cross product of the CD direction with the AB direction. When it is zero
        // the segments are parallel or collinear and have no single crossing point.
        double delta = dx2 * dy1 - dy2 * dx1;
        if (Math.isZero(delta)) {
            // these are parallel segments
            return false;
        }
        // s is the parameter along CD and t is the parameter along AB at the point where the two
        // lines meet. For AB=(0,0)-(2,2) and CD=(0,2)-(2,0), delta=8, s=4/8=0.5 and t=-4/-8=0.5,
        // so they meet at (1,1).
        double s = ((segmentPoint2C.getY() - segmentPoint1A.getY()) * dx1 + (segmentPoint1A.getX() - segmentPoint2C.getX()) * dy1) / delta;
        double t = ((segmentPoint1A.getY() - segmentPoint2C.getY()) * dx2 + (segmentPoint2C.getX() - segmentPoint1A.getX()) * dy2) / -delta;

        // Both parameters must lie in [0,1], ends included, so segments that touch only at an
        // endpoint count as crossed.
        return Math.isInRangeInclusively(s, 0.0, 1.0) && Math.isInRangeInclusively(t, 0.0, 1.0);
    }

    public static double distanceBetweenSegments(Point2D segmentPoint1A, Point2D segmentPoint1B, Point2D segmentPoint2C, Point2D segmentPoint2D) {
        double distance;
        if (areSegmentsCrossed(segmentPoint1A, segmentPoint1B, segmentPoint2C, segmentPoint2D)) {
            // the segments intersect
            distance = 0;
        } else {
            // Segments that do not cross come closest at an endpoint of one of them, so the four
            // endpoint-to-segment distances cover every case. Collinear segments that overlap,
            // which areSegmentsCrossed reports as not crossed, still yield 0 here, because an
            // endpoint lies on the other segment.
            distance = java.lang.Math.min(
                    java.lang.Math.min(
                            distanceToSegment(segmentPoint1A, segmentPoint1B, segmentPoint2C),
                            distanceToSegment(segmentPoint1A, segmentPoint1B, segmentPoint2D)
                    ), distanceToSegment(segmentPoint2C, segmentPoint2D, segmentPoint1A)
            );

            distance = java.lang.Math.min(distance, distanceToSegment(segmentPoint2C, segmentPoint2D, segmentPoint1B));
        }

        return distance;
    }
    /**
     * Euclidean length of the vector (x, y, z); for example, (1, 2, 2) gives 3.
     */
    public static double pythagoras(double x, double y, double z) {
        return java.lang.Math.sqrt(x * x + y * y + z * z);
    }
}
