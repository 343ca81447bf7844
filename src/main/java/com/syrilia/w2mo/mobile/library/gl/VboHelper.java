/*
 * Builds VBOs for the renderer from a set of shader programs and packs lists of drawable objects
 * into as many VBOs as they need. Each IOut factory creates an empty VBO with a fixed buffer
 * layout and a program looked up by integer key, so initPrograms must load those keys first. Each
 * IIn closer stores a finished VBO in a caller's collection, registers it with the renderer and
 * uploads it. drawItems ties the two together: it fills one VBO until a drawer reports it full,
 * hands it to the closer, and continues in a fresh one.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.opengl.GLES20;
import android.util.SparseArray;

import com.syrilia.w2mo.mobile.library.gl.drawable.ThreeDObject;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IOut;

import java.util.Collection;

public class VboHelper {

    /**
     * Programs keyed by the ints given to initPrograms; the factories read keys 0, 1, 2, 3, 4, 10
     * and 11, and SparseArray.get returns null for a key that was never put.
     */
    public SparseArray<Program> programs = new SparseArray<>();
    public final IOut<VBO> initVbo = new IOut<VBO>() {
        @Override
        public VBO out() {
            return new VBO(CommonPrograms.getStandardBufferArray(), programs.get(0));
        }
    };
    /**
     * Layout for the min/max program: three-float position, color and normal, then four-float and
     * two-float min/max attributes, with the index buffer last as VBO.close requires.
     */
    public final IOut<VBO> initVboMinMax = new IOut<VBO>() {
        @Override
        public VBO out() {
            Buffer position = new Buffer(3, GLES20.GL_FLOAT, "aVertexPosition");
            Buffer color = new Buffer(3, GLES20.GL_FLOAT, "aVertexColor");
            Buffer vertexNormal = new Buffer(3, GLES20.GL_FLOAT, "aVertexNormal");
            Buffer minMax = new Buffer(4, GLES20.GL_FLOAT, "aVertexMinMax");
            Buffer minMaxY = new Buffer(2, GLES20.GL_FLOAT, "aVertexMinMaxY");
            Buffer index = new Buffer(3, GLES20.GL_INT, null);
            final Buffer[] data = new Buffer[]{position, color, vertexNormal, minMax, minMaxY, index};
            return new VBO(data, programs.get(10));
        }
    };
    public final IOut<VBO> initVboPick = new IOut<VBO>() {
        @Override
        public VBO out() {
            return new VBO(CommonPrograms.getStandardBufferArray(), programs.get(1));
        }
    };
    public final IOut<TempVBO> initTempObjVbo = new IOut<TempVBO>() {
        @Override
        public TempVBO out() {
            return new TempVBO(CommonPrograms.getStandardBufferArray(), programs.get(3));
        }
    };
    /**
     * The textured layout has no color buffer, so vertices added to it get no per-vertex color.
     */
    public final IOut<VBO> initTexturedVbo = new IOut<VBO>() {
        @Override
        public VBO out() {
            Buffer position = new Buffer(3, GLES20.GL_FLOAT, "aVertexPosition");
            Buffer vertexNormal = new Buffer(3, GLES20.GL_FLOAT, "aVertexNormal");
            Buffer texCoord = new Buffer(2, GLES20.GL_FLOAT, "aTextCoord");
            Buffer index = new Buffer(3, GLES20.GL_INT, null);
            final Buffer[] data = new Buffer[]{position, vertexNormal, texCoord, index};
            return new VBO(data, programs.get(4));
        }
    };
    public final IOut<VBO> initTextVbo = new IOut<VBO>() {
        @Override
        public VBO out() {
            Buffer position = new Buffer(3, GLES20.GL_FLOAT, "aVertexPosition");
            Buffer color = new Buffer(3, GLES20.GL_FLOAT, "aVertexColor");
            Buffer vertexNormal = new Buffer(3, GLES20.GL_FLOAT, "aVertexNormal");
            Buffer texCoord = new Buffer(2, GLES20.GL_FLOAT, "aTextCoord");
            Buffer index = new Buffer(3, GLES20.GL_INT, null);
            final Buffer[] data = new Buffer[]{position, color, vertexNormal, texCoord, index};
            return new VBO(data, programs.get(2));
        }
    };
    public final IOut<VBO> initTextVboMinMax = new IOut<VBO>() {
        @Override
        public VBO out() {
            Buffer position = new Buffer(3, GLES20.GL_FLOAT, "aVertexPosition");
            Buffer color = new Buffer(3, GLES20.GL_FLOAT, "aVertexColor");
            Buffer vertexNormal = new Buffer(3, GLES20.GL_FLOAT, "aVertexNormal");
            Buffer texCoord = new Buffer(2, GLES20.GL_FLOAT, "aTextCoord");
            Buffer index = new Buffer(3, GLES20.GL_INT, null);
            final Buffer[] data = new Buffer[]{position, color, vertexNormal, texCoord, index};
            return new VBO(data, programs.get(11));
        }
    };
    private final W2MORenderer w2MORenderer;

    public VboHelper(W2MORenderer w2MORenderer) {
        this.w2MORenderer = w2MORenderer;
    }

    /**
     * Loads each named program through CommonPrograms; passing a key twice replaces the earlier
     * program.
     */
    public void initPrograms(int... programNames) {
        for (int programName : programNames) {
            programs.put(programName, CommonPrograms.getProgram(programName));
        }
    }

    /**
     * The VBO is added to the collection and to the renderer before close() uploads it.
     */
    public IIn<VBO> getVboCloser(final Collection<VBO> where) {
        return new IIn<VBO>() {
            @Override
            public void in(VBO vbo) {
                where.add(vbo);
                w2MORenderer.addRenderable(vbo);
                vbo.close();
            }
        };
    }

    public IIn<VBO> getPickVboCloser(final Collection<VBO> where) {
        return new IIn<VBO>() {
            @Override
            public void in(VBO vbo) {
                where.add(vbo);
                w2MORenderer.addPickRenderable(vbo);
                vbo.close();
            }
        };
    }

    public IIn<VBO> getTextVboCloser(final Collection<VBO> where) {
        return new IIn<VBO>() {
            @Override
            public void in(VBO vbo) {
                where.add(vbo);
                w2MORenderer.addRenderable(vbo);
                // Text VBOs draw with the shared text texture, which is set before the upload.
                vbo.setTexture(StaticText.getTextureInfo().getTexture());
                vbo.close();
            }
        };
    }


    /**
     * Each item first records its drawer and VBO and the vertex count where its data will start,
     * then is drawn into the current VBO. On VBOFullException, the full VBO goes through vboCloser
     * before a new one is created; with this class's closers, its data is therefore uploaded
     * before the new VBO writes into the same static arrays. The item is then retried once in the
     * new VBO and skipped if it still does not fit. The last VBO always reaches the closer, even
     * when items is empty.
     */
    public static void drawItems(Iterable<? extends ThreeDObject> items, EnhancedBaseDrawer drawer, IOut<VBO> vboInitializer, IIn<VBO> vboCloser) {
        VBO vbo = vboInitializer.out();
        for (ThreeDObject item : items) {
            item.addDrawerAndVbo(drawer, vbo);
            // The start index is counted in vertices: the number of position floats divided by
            // three.
            item.setStartIndex(vbo, vbo.getNumberOfVertices() / 3);
            try {
                drawer.draw(item, vbo);
            } catch (VBOFullException e) {
                vboCloser.in(vbo);
                vbo = vboInitializer.out();
                item.addDrawerAndVbo(drawer, vbo);
                item.setStartIndex(vbo, vbo.getNumberOfVertices() / 3);
                try {
                    drawer.draw(item, vbo);
                } catch (VBOFullException e1) {
                    // the item does not fit even into a fresh VBO; it is skipped
                }
            }
        }
        vboCloser.in(vbo);
    }

    public void drawItems(Iterable<? extends ThreeDObject> items, EnhancedBaseDrawer drawer, final Collection<VBO> where) {
        drawItems(items, drawer, initVbo, getVboCloser(where));
    }

    public void drawTextItems(Iterable<? extends ThreeDObject> items, EnhancedBaseDrawer drawer, final Collection<VBO> where) {
        drawItems(items, drawer, initTextVbo, getTextVboCloser(where));
    }

    public void drawPickItems(Iterable<? extends ThreeDObject> items, EnhancedBaseDrawer drawer, final Collection<VBO> where) {
        drawItems(items, drawer, initVboPick, getPickVboCloser(where));
    }

}
