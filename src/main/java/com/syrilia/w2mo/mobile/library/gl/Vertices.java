/*
 * Static helpers that write or return vertex positions, three floats per vertex, for axis-aligned
 * rectangles and boxes. The rectangle helpers write four corners, 12 floats, into a caller's array
 * at startIndex. The normal-cube helper builds a box from six such rectangles so each face has its
 * own four vertices, while centeredCubeVertices returns the eight shared corners.
 */
package com.syrilia.w2mo.mobile.library.gl;

public class Vertices {
    private Vertices() {
    }

    /**
     * Copies the floats as given; the array must have room from startIndex onward, or
     * System.arraycopy throws IndexOutOfBoundsException.
     */
    public static void polygon(float[] array, int startIndex, float... floats) {
        System.arraycopy(floats, 0, array, startIndex, floats.length);
    }

    /**
     * Rectangle in the plane at height y, centred on x and z, with width along x and length along
     * z; for example, centre (0, 1, 0), width 2 and length 4 give (-1,1,-2), (-1,1,2), (1,1,2),
     * (1,1,-2).
     */
    public static void centeredXZRectangleVertices(float[] array, int startIndex, float
            x, float y, float z, float width, float length) {
        polygon(array, startIndex, x - width / 2, y, z - length / 2, x - width / 2, y, length / 2 + z, x + width / 2, y, length / 2 + z,
                x + width / 2, y, z - length / 2);
    }

    public static void centeredXYRectangleVertices(float[] array, int startIndex, float
            x, float y, float z, float width, float length) {
        polygon(array, startIndex, x + width / 2, y - length / 2, z, x + width / 2, y + length / 2, z, x - width / 2, y + length / 2, z,
                x - width / 2, y - length / 2, z);
    }

    /**
     * Unlike the centred variants, (x, y) is the corner with the smallest coordinates, and the
     * rectangle extends by width and length in the positive directions.
     */
    public static void rectangleXYVertices(float[] array, int startIndex, float x, float y, float z, float width, float length) {
        polygon(array, startIndex, x + width, y, z, x + width, y + length, z, x, y + length, z, x, y, z);
    }

    /**
     * At fixed x, width runs along z and length along y.
     */
    public static void centeredZYRectangleVertices(float[] array, int startIndex, float
            x, float y, float z, float width, float length) {
        polygon(array, startIndex, x, y - length / 2, z - width / 2, x, length / 2 + y, z - width / 2, x, length / 2 + y, width / 2 + z,
                x, y - length / 2, width / 2 + z);
    }

    public static float[] centeredCubeVertices(float xSize, float ySize, float zSize) {
        return centeredCubeVertices(new float[3], xSize, ySize, zSize);
    }

    /**
     * Corners are ordered with the z-min face first, then the z-max face, each going around as
     * (-,-), (-,+), (+,+), (+,-) in x and y.
     */
    public static float[] centeredCubeVertices(float[] center, float xSize, float ySize, float zSize) {
        float x = center[0];
        float y = center[1];
        float z = center[2];
        return new float[]{
                x - xSize / 2, y - ySize / 2, z - zSize / 2,
                x - xSize / 2, y + ySize / 2, z - zSize / 2,
                x + xSize / 2, y + ySize / 2, z - zSize / 2,
                x + xSize / 2, y - ySize / 2, z - zSize / 2,
                x - xSize / 2, y - ySize / 2, z + zSize / 2,
                x - xSize / 2, y + ySize / 2, z + zSize / 2,
                x + xSize / 2, y + ySize / 2, z + zSize / 2,
                x + xSize / 2, y - ySize / 2, z + zSize / 2,
        };
    }

    /**
     * Writes 72 floats from startIndex. Face i is moved half the box size from the centre along
     * one axis: faces 0 and 1 along z, 2 and 3 along y, 4 and 5 along x. i / 2 picks the matching
     * rectangle helper, and each face takes 12 floats, so face 3 starts at startIndex + 36.
     */
    public static void centeredNormalCubeVertices(float[] array, int startIndex, float[] center, float xSize, float ySize, float zSize) {
        float x = center[0];
        float y = center[1];
        float z = center[2];
        for (int i = 0; i < 6; i++) {
            float rectX = x;
            float rectY = y;
            float rectZ = z;
            switch (i) {
                case 0:
                    rectZ -= zSize / 2;
                    break;
                case 1:
                    rectZ += zSize / 2;
                    break;
                case 2:
                    rectY -= ySize / 2;
                    break;
                case 3:
                    rectY += ySize / 2;
                    break;
                case 4:
                    rectX -= xSize / 2;
                    break;
                case 5:
                    rectX += xSize / 2;
                    break;
            }
            switch (i / 2) {
                case 0:
                    centeredXYRectangleVertices(array, startIndex + i * 12, rectX, rectY, rectZ, xSize, ySize);
                    break;
                case 1:
                    centeredXZRectangleVertices(array, startIndex + i * 12, rectX, rectY, rectZ, xSize, zSize);
                    break;
                case 2:
                    centeredZYRectangleVertices(array, startIndex + i * 12, rectX, rectY, rectZ, zSize, ySize);
                    break;
            }
        }
    }

    /**
     * Centred on the origin, since a new float[3] holds zeros.
     */
    public static float[] centeredNormalCubeVertices(float xSize, float ySize, float zSize) {
        float[] result = new float[12 * 6];
        centeredNormalCubeVertices(result, 0, new float[3], xSize, ySize, zSize);
        return result;
    }
}
