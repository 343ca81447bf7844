/*
 * Turns collections of renderable entities into 3D objects. One method initializes each entity's
 * object and collects the results. The other summarizes the entities' current objects as a single
 * object centred on the bounding box of their positions.
 */
package com.syrilia.w2mo.mobile.library.gl;

import com.syrilia.w2mo.mobile.library.gl.drawable.IThreeDRenderableEntity;
import com.syrilia.w2mo.mobile.library.gl.drawable.ThreeDObject;

import java.util.ArrayList;
import java.util.List;

public class ThreeDObjectHelper {

    private ThreeDObjectHelper() {
    }

    public static <T extends ThreeDObject, E extends IThreeDRenderableEntity<T>> List<T> getThreeDObjects(Iterable<E> elements) {
        List<T> objects3D = new ArrayList<T>();
        for (E element : elements) {
            // The results keep the iteration order of the input.
            objects3D.add(element.initializeThreeDObject());
        }
        return objects3D;
    }

    public static <T extends ThreeDObject, E extends IThreeDRenderableEntity<T>> ThreeDObject getCollectionThreeDObject(Iterable<E> elements) {
        // These sentinels let the first element replace both bounds; -Float.MAX_VALUE is used
        // because Float.MIN_VALUE is the smallest positive float and would ignore negative
        // coordinates.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE, zMin = Float.MAX_VALUE, zMax = -Float.MAX_VALUE;
        ThreeDObject collectionObject = new ThreeDObject();
        for (E element : elements) {
            ThreeDObject threeDObject = element.getThreeDObject();
            float x = threeDObject.getPositionX();
            float y = threeDObject.getPositionY();
            float z = threeDObject.getPositionZ();
            xMin = prepareMin(x, xMin);
            yMin = prepareMin(y, yMin);
            zMin = prepareMin(z, zMin);
            xMax = prepareMax(x, xMax);
            yMax = prepareMax(y, yMax);
            zMax = prepareMax(z, zMax);
        }
        // The centre is the midpoint of the extremes: x positions 1 and 5 give 3 and an X
        // half-size of 2. Only element positions count, not their sizes, and only the X size is
        // set. With no elements the centre is 0 and the size is -Float.MAX_VALUE.
        collectionObject.setPositionX(getPosition(xMin, xMax));
        collectionObject.setPositionY(getPosition(yMin, yMax));
        collectionObject.setPositionZ(getPosition(zMin, zMax));
        collectionObject.setSizeX(getSize(xMin, xMax));
        return collectionObject;
    }

    private static double getSize(double minWall, double maxWall) {
        // Computed in double so the empty-input case, -MAX minus MAX, stays finite instead of
        // overflowing to infinity as it would in float.
        return (maxWall - minWall) / 2d;
    }

    private static float getPosition(float minWall, float maxWall) {
        return (maxWall + minWall) / 2;
    }

    private static float prepareMax(float coordinate, float maxWall) {
        return coordinate > maxWall ? coordinate : maxWall;
    }

    private static float prepareMin(float coordinate, float minWall) {
        return coordinate < minWall ? coordinate : minWall;
    }
}
