/*
 * Collects vertex attributes and triangle indices in CPU-side arrays, uploads them to OpenGL ES
 * buffer objects, and draws them as indexed triangles with one shader program. Callers fill the
 * arrays through the add methods, then call close() once to create and upload the GL buffers.
 * After that, update() can rewrite parts of those buffers from newly added data, and draw() binds
 * everything on each call. Each float attribute has its own array and fill counter, addressed by
 * its position in the Buffer array or by attribute name. Instances built with the two-argument
 * constructor write into static arrays that every such instance shares, so each must be closed
 * before the next one is filled.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public class VBO {

    /**
     * Capacity of the shared static index array used by the two-argument constructor.
     */
    public static final int MAX_INDICES_SIZE = 160000;

    /**
     * Vertex capacity of instances built with the two-argument constructor; 65536 is also the
     * number of distinct vertices an unsigned short index can address.
     */
    public static final int MAX_SIZE = 65536;


    private Buffer[] buffers;
    private float[][] data;
    private short[] indices;
    private ImageTextureInfo textureInfo;
    private int texture = -1;

    /**
     * Number of floats written so far into each data array, in the same order as buffers; reset to
     * zero after every upload.
     */
    private int[] counters;

    private int[] ibo;

    /**
     * Number of indices written so far; close() copies it into length, the element count that
     * draw() passes to glDrawElements.
     */
    private int indicesCounter;
    private int length;
    /**
     * Color appended for every vertex added through addVertex or addVertices when the layout has a
     * color buffer.
     */
    private float[] color = {0, 0, 0};
    int size;
    protected Program defaultProgram;
    private Collection<String> bufferNames;
    /**
     * Maps an attribute name to its position in buffers; getBufferIndex turns a missing name into
     * -1.
     */
    HashMap<String, Integer> bufferIndices = new HashMap<String, Integer>();


    /**
     * The default index capacity assumes three indices per two vertices, as when each quad of four
     * vertices becomes six indices; size 100 gives 150.
     */
    public VBO(Buffer[] buffers, Program program, int size) {
        this(buffers, program, size, size / 2 * 3);
    }

    /**
     * Allocates arrays for this instance alone: each float buffer gets component size times size
     * floats, and the non-float buffer creates the short index array. Attribute positions are
     * looked up once and kept in the final fields, with -1 for attributes this layout lacks.
     */
    public VBO(Buffer[] buffers, Program program, int size, int indicesSize) {
        this.buffers = buffers;
        this.defaultProgram = program;
        this.size = size;
        bufferNames = new ArrayList<String>(buffers.length);
        data = new float[buffers.length][];
        counters = new int[buffers.length];
        int i = 0;
        for (Buffer buffer : buffers) {
            bufferNames.add(buffer.getAttribute());
            bufferIndices.put(buffer.getAttribute(), i);
            if (buffer.getType() == GLES20.GL_FLOAT) {
                data[i] = new float[buffer.getSize() * size];
            } else {
                indices = new short[indicesSize];
            }
            counters[i] = 0;
            i++;
        }

        verticesIndex = getBufferIndex("aVertexPosition");
        colorsIndex = getBufferIndex("aVertexColor");
        normalsIndex = getBufferIndex("aVertexNormal");
        minMaxIndex = getBufferIndex("aVertexMinMax");
        minMaxYIndex = getBufferIndex("aVertexMinMaxY");
        textCoordIndex = getBufferIndex("aTextCoord");
    }

    /**
     * Shared float storage for the two-argument constructor, with one slot per float buffer in
     * layout order, so such a layout may hold at most five float buffers.
     */
    private static float[][] globalData = new float[5][];
    private final int verticesIndex;
    private final int colorsIndex;
    private final int normalsIndex;
    private final int minMaxIndex;
    private final int minMaxYIndex;
    private final int textCoordIndex;

    private static final short[] global_indices = new short[MAX_INDICES_SIZE];

    /**
     * Reuses static arrays instead of allocating: the k-th float buffer of any instance gets the
     * same array of 3 * MAX_SIZE floats, that is 65536 three-component vertices. Data an earlier
     * instance left there is overwritten, because the counters start at zero.
     */
    public VBO(Buffer[] buffers, Program program) {
        this.buffers = buffers;
        this.defaultProgram = program;
        size = MAX_SIZE;
        bufferNames = new ArrayList<>(buffers.length);
        data = new float[buffers.length][];
        counters = new int[buffers.length];
        int i = 0;
        int k = 0;
        for (Buffer buffer : buffers) {
            bufferNames.add(buffer.getAttribute());
            bufferIndices.put(buffer.getAttribute(), i);
            if (buffer.getType() == GLES20.GL_FLOAT) {
                // float buffers share static storage, allocated on first use
                if (globalData[k] == null) {
                    globalData[k] = new float[3 * MAX_SIZE];
                }
                data[i] = globalData[k++];
            } else {
                indices = global_indices;
            }
            counters[i] = 0;
            i++;
        }

        verticesIndex = getBufferIndex("aVertexPosition");
        colorsIndex = getBufferIndex("aVertexColor");
        normalsIndex = getBufferIndex("aVertexNormal");
        minMaxIndex = getBufferIndex("aVertexMinMax");
        minMaxYIndex = getBufferIndex("aVertexMinMaxY");
        textCoordIndex = getBufferIndex("aTextCoord");
    }

    public void addData(float[] newData, int index) {
        addData(newData, index, newData.length);
    }

    /**
     * Appends dataLength values at the array's fill counter; writing past the end of the array
     * throws ArrayIndexOutOfBoundsException after the values before it have been stored.
     */
    public void addData(float[] newData, int index, int dataLength) {
        for (int i = 0; i < dataLength; i++) {
            data[index][counters[index]++] = newData[i];
        }
    }

    /**
     * Unknown names are ignored rather than raising an error.
     */
    public void addData(float[] newData, String name) {
        int index = getBufferIndex(name);
        if (index >= 0) {
            addData(newData, index);
        }
    }

    /**
     * Loads the resource through ImageTextureInfo and keeps the resulting texture id for draw().
     */
    public void setTexture(Context context, int res) {
        textureInfo = new ImageTextureInfo(res);
        textureInfo.initialize(context);
        texture = textureInfo.getTexture();
    }

    /**
     * Takes an existing GL texture id, not a resource id; any value of zero or more makes draw()
     * bind it.
     */
    public void setTexture(int res) {
        texture = res;
    }

    public void setColor(float red, float green, float blue) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array change the color of vertices
     * added afterwards.
     */
    public void setColor(float[] color) {
        this.color = color;
    }

    public void addVertex(double x, double y, double z) {
        addVertex((float) x, (float) y, (float) z);
    }

    /**
     * Each vertex also gets the current color when the layout has a color buffer, which keeps
     * colors in step with positions.
     */
    public void addVertex(float x, float y, float z) {
        addData(new float[]{x, y, z}, verticesIndex);
        if (colorsIndex >= 0) {
            addData(color, colorsIndex);
        }
    }

    /**
     * Appends one color triple per three position floats; integer division drops a remainder, so
     * 10 floats get 3 colors.
     */
    public void addVertices(float[] vertices, int verticesLength) {
        addData(vertices, verticesIndex, verticesLength);
        if (colorsIndex >= 0) {
            for (int i = 0; i < verticesLength / 3; i++) {
                addData(color, colorsIndex);
            }
        }
    }

    public void addVertices(float[] vertices) {
        addVertices(vertices, vertices.length);
    }

    public void addVerticesRaw(float[] vertices) {
        addVerticesRaw(vertices, vertices.length);
    }

    /**
     * Unlike addVertices, this adds no colors; the caller must keep any color buffer in step
     * through addColor.
     */
    public void addVerticesRaw(float[] vertices, int verticesLength) {
        addData(vertices, verticesIndex, verticesLength);
    }

    public void addColor(float[] color, int colorLength) {
        addData(color, colorsIndex, colorLength);
    }


    public void addColor(float[] color) {
        addColor(color, color.length);
    }

    /**
     * Requires a normal buffer in the layout; with normalsIndex at -1, the write into data[-1]
     * throws.
     */
    public void addNormal(float x, float y, float z) {
        addData(new float[]{x, y, z}, normalsIndex);
    }

    public void addNormals(float[] vertices, int verticesLength) {
        addData(vertices, normalsIndex, verticesLength);
    }


    public void addNormals(float[] vertices) {
        addNormals(vertices, vertices.length);
    }

    public void addTexCoords(float[] texCoords, int texCoordsLength) {
        addData(texCoords, textCoordIndex, texCoordsLength);
    }

    public void addTexCoords(float[] texCoords) {
        addTexCoords(texCoords, texCoords.length);
    }

    public void addMinMax(float[] minMax) {
        addData(minMax, minMaxIndex);
    }

    public void addMinMaxY(float[] minMaxY) {
        addData(minMaxY, minMaxYIndex);
    }

    /**
     * Adds offset to each index before storing it. The int sum is narrowed to short, which keeps
     * the low 16 bits, and GL reads these back as unsigned, so vertex 40000 is stored as -25536
     * yet drawn as vertex 40000.
     */
    public void addIndices(short[] inds, short offset, int length) {
        for (int i = 0; i < length; i++) {
            indices[indicesCounter++] = (short) (inds[i] + offset);
        }
    }

    private void addIndices(short[] inds, short offset) {
        addIndices(inds, offset, inds.length);
    }

    /**
     * The offset derives the vertex count from the indices already written, assuming six indices
     * per four vertices: after two quads indicesCounter is 12, so the offset is 8, the first
     * vertex of the third quad.
     */
    public void addIndices(short[] inds) {
        addIndices(inds, (short) (indicesCounter / 1.5));
    }

    public void addIndices(short[] inds, int length) {
        addIndices(inds, (short) (indicesCounter / 1.5), length);
    }

    /**
     * Lets the caller give the ratio of vertices to indices; for example, 36 indices written with
     * ratio 0.25 give offset 9, the floor of the product.
     */
    public void addIndices(short[] inds, float indicesRatio, int length) {
        addIndices(inds, (short) Math.floor(indicesCounter * indicesRatio), length);
    }

    public void addIndices(short[] inds, float indicesRatio) {
        addIndices(inds, indicesRatio, inds.length);
    }


    /**
     * Remaining vertex capacity, counting three position floats per vertex.
     */
    public int getRemainingSize() {
        return size - counters[verticesIndex] / 3;
    }

    /**
     * GL needs a direct buffer in native byte order; the position is reset to 0 after the put so
     * that GL reads from the first element.
     */
    static FloatBuffer createFloatBuffer(float[] data, int length) {
        FloatBuffer floatBuffer =
                ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        floatBuffer.put(data, 0, length).position(0);
        return floatBuffer;
    }

    static void bufferFloats(int id, float[] floatArray, int length) {
        FloatBuffer buffer = createFloatBuffer(floatArray, length);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, id);
        // The byte size is the float count times 4, and the new data replaces whatever the GL
        // buffer held before.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES20.GL_STATIC_DRAW);
        GLHelper.checkGlError("bufferData");
    }

    static void updateFloatBuffer(int id, float[] floatArray, int length, int offset) {
        FloatBuffer buffer = createFloatBuffer(floatArray, length);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, id);
        // offset is given in floats and converted to bytes; the range written must lie inside the
        // store that close() created.
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, offset * 4, buffer.capacity() * 4, buffer);
        GLHelper.checkGlError("bufferSubData");
    }

    static ShortBuffer createShortBuffer(short[] data, int length) {
        ShortBuffer floatBuffer =
                ByteBuffer.allocateDirect(length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        floatBuffer.put(data, 0, length).position(0);
        return floatBuffer;
    }


    static void bufferShorts(int id, short[] shortArray, int length) {
        ShortBuffer buffer = createShortBuffer(shortArray, length);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, id);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffer.capacity() * 2, buffer, GLES20.GL_STATIC_DRAW);
        GLHelper.checkGlError("ind buffer data");
    }

    static void updateShortBuffer(int id, short[] shortArray, int length, int offset) {
        ShortBuffer buffer = createShortBuffer(shortArray, length);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, id);
        GLES20.glBufferSubData(GLES20.GL_ELEMENT_ARRAY_BUFFER, offset * 2, buffer.capacity() * 2, buffer);
        GLHelper.checkGlError("bufferSubData");
    }

    /**
     * Uploads the collected data once. It generates one array buffer per float attribute and one
     * element buffer, copies only the filled part of each array, and records each array buffer id
     * in its Buffer for draw(), update() and delete().
     */
    public void close() {
        GLHelper.checkGlError("precheck");
        Log.d(VBO.class.getName(), "Sizes: " + Arrays.toString(counters) + "; Size: " + size);
        // One id fewer than there are buffers, because one entry is the index buffer; vbo[i] uses
        // the position in buffers, so the index buffer must come after every float buffer.
        int[] vbo = new int[buffers.length - 1];
        ibo = new int[1];

        GLES20.glGenBuffers(buffers.length - 1, vbo, 0);
        GLES20.glGenBuffers(1, ibo, 0);
        int i = 0;
        for (Buffer buffer : buffers) {
            if (buffer.getType() == GLES20.GL_FLOAT) {
                bufferFloats(vbo[i], data[i], counters[i]);
                buffer.setId(vbo[i]);
            } else if (buffer.getType() == GLES20.GL_INT) {
                bufferShorts(ibo[0], indices, indicesCounter);
            }
            i++;
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        // The element count is saved before the counters are cleared, so the CPU arrays, shared or
        // not, can be refilled for update() or by another instance.
        length = indicesCounter;
        resetCounters();

    }

    /**
     * Rewrites part of the GL buffers that already exist, using data added since the last upload.
     * offset counts vertices and is scaled by each buffer's component size, so offset 10 on a
     * three-float buffer starts at float 30. Float buffers with nothing new are skipped, indices
     * are rewritten only when wasResetted is true, and the element count used by draw() stays as
     * close() set it.
     */
    public void update(int offset, boolean wasResetted) {
        GLHelper.checkGlError("precheck");
        Log.d(VBO.class.getName(), "Sizes: " + Arrays.toString(counters));
        int i = 0;
        for (Buffer buffer : buffers) {
            if ((buffer.getType() == GLES20.GL_FLOAT) && counters[i] > 0) {
                updateFloatBuffer(buffer.getId(), data[i], counters[i], offset * buffer.getSize());
            } else if (wasResetted) {
                if (buffer.getType() == GLES20.GL_INT) {
                    updateShortBuffer(ibo[0], indices, indicesCounter, offset * buffer.getSize());
                }
            }
            i++;
        }
        resetCounters();
    }

    /**
     * Draws nothing while hidden. Each float buffer is attached to its shader attribute as tightly
     * packed floats, and attributes the program lacks (location below 0) are skipped. Afterwards,
     * attributes are disabled and bindings cleared so that no state carries into the next draw
     * call.
     */
    public void draw(W2MORenderer renderer) {
        if (render) {
            defaultProgram.use();
            defaultProgram.setUniforms(renderer.camera);
            setAdditionalUniforms();

            for (Buffer buffer : buffers) {
                if (buffer.getType() == GLES20.GL_FLOAT) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer.getId());
                    int attribute = defaultProgram.getAttribLocation(buffer.getAttribute());
                    if (attribute >= 0) {
                        GLES20.glEnableVertexAttribArray(attribute);
                        GLES20.glVertexAttribPointer(attribute, buffer.getSize(),
                                GLES20.GL_FLOAT, false, 0, 0);
                    }
                }
            }

            // A negative texture means none has been set.
            if (texture >= 0) {
                // Set the active texture unit to texture unit 0.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

                // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
                GLES20.glUniform1i(defaultProgram.getUniformLocation("uTextSampler"), 0);

            }

            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo[0]);
            // Reads length indices as unsigned shorts from the start of the element buffer, every
            // three of them forming one triangle.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, length, GLES20.GL_UNSIGNED_SHORT, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

            if (texture >= 0) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }

            for (Buffer buffer : buffers) {
                if (buffer.getType() == GLES20.GL_FLOAT) {
                    int attribute = defaultProgram.getAttribLocation(buffer.getAttribute());

                    if (attribute >= 0) {
                        GLES20.glDisableVertexAttribArray(attribute);
                    }
                }
            }
        }
    }

    /**
     * Empty hook called after the program and camera uniforms are set and before drawing;
     * subclasses override it to set their own uniforms.
     */
    public void setAdditionalUniforms() {
    }

    /**
     * Keeps the GL buffers and the element count; only the fill positions go back to zero.
     */
    void resetCounters() {
        Arrays.fill(counters, 0);
        indicesCounter = 0;
    }

    boolean render = true;

    public void hide() {
        render = false;
    }

    public void show() {
        render = true;
    }

    /**
     * Frees the GL buffers that close() created; like close(), it treats the first buffers.length
     * - 1 entries as the float buffers, so the index buffer must be last.
     */
    public void delete() {
        Log.d(VBO.class.getName(), "Deleting VBO");
        int[] vbo = new int[buffers.length - 1];

        for (int i = 0; i < vbo.length; i++) {
            vbo[i] = buffers[i].getId();
        }
        GLES20.glDeleteBuffers(vbo.length, vbo, 0);
        GLES20.glDeleteBuffers(1, ibo, 0);
    }

    public int getBufferIndex(String buffer) {
        return bufferIndices.containsKey(buffer) ? bufferIndices.get(buffer) : -1;
    }

    /**
     * Returns the number of position floats, not vertices; VboHelper divides it by 3 to get a
     * vertex count.
     */
    public int getNumberOfVertices() {
        return counters[verticesIndex];
    }
}
