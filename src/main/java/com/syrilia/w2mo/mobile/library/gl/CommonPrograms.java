/*
 * Holds the GLSL ES source for several vertex/fragment shader pairs and builds `Program` objects
 * from them. Each factory method pairs one vertex shader with one fragment shader, lists the
 * attribute names that pair reads, and adds any extra uniform names. `getProgram` maps an integer
 * program ID to one of these factories. `getStandardBufferArray` describes the vertex layout used
 * by the lit, untextured shaders. No state is kept between calls: every factory call builds a new
 * `Program`.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.opengl.GLES20;

/**
 * Static-only holder of shader text and program factories; the private constructor below blocks
 * instances.
 */
public final class CommonPrograms {
    /**
     * Program IDs accepted by `getProgram`. The values are not contiguous: 5 to 9 have no
     * constant, and any such value gets the default program.
     */
    public static final int SHADER_PROGRAM = 0;
    public static final int SHADER_PROGRAM_PICK = 1;
    public static final int SHADER_PROGRAM_TEXT = 2;
    public static final int SHADER_PROGRAM_TEMP_OBJ = 3;
    public static final int SHADER_PROGRAM_TEXTURED = 4;
    public static final int SHADER_PROGRAM_MINMAX = 10;
    public static final int SHADER_PROGRAM_TEXT_MINMAX = 11;
    /**
     * Per-vertex lighting identical to `vertexShaderCode`, but it also declares the
     * `aVertexMinMax` (vec4) and `aVertexMinMaxY` (vec2) attributes. `getShaderProgramMinMax`
     * lists these two after the standard three.
     */
    public static final String vertexShaderCodeMinMax =
            "attribute vec3 aVertexPosition;" +
                    "  attribute vec3 aVertexColor;" +
                    "  attribute vec3 aVertexNormal;" +
                    "  attribute vec4 aVertexMinMax;" +
                    "  attribute vec2 aVertexMinMaxY;" +
                    "  uniform mat4 uMVMatrix;" +
                    "  uniform mat4 uPMatrix;" +
                    "  uniform mat4 uNMatrix;" +
                    "uniform vec3 uPointLightLocation;" +
                    "varying vec4 vColor;" +
                    "float uMaterialShininess=4.0;" +
                    "vec3 uAmbientColor=vec3(0.7, 0.7, 0.7);" +
                    "vec3 uPointLightColor=vec3(0.3,0.3,0.3);" +
                    "void main(void) {" +
                    "vec4 position=uMVMatrix  * vec4(aVertexPosition,1.0);" +
                    "gl_Position = uPMatrix * position;" +
                    "vec4 transformedNormal = uNMatrix * vec4(aVertexNormal, 1.0);" +
                    "        vec3 lightDirection = normalize(uPointLightLocation - position.xyz);" +
                    "vec3 normal = normalize(transformedNormal.xyz);" +
                    "vec3 eyeDirection = normalize(-position.xyz);" +
                    "vec3 reflectionDirection = reflect(-lightDirection, normal);" +
                    "float specularLightWeighting = pow(max(dot(reflectionDirection, eyeDirection), 0.0), uMaterialShininess);" +
                    "float diffuseLightWeighting = max(dot(normal, lightDirection), 0.1);" +
                    "vec3 light = uAmbientColor + vec3(1.0, 1.0, 1.0) * specularLightWeighting + uPointLightColor * diffuseLightWeighting; " +
                    "vColor= vec4(aVertexColor * light,1.0);" +
                    "}";
    /**
     * Same lighting as `vertexShaderCodeMinMax`, plus it forwards `aTextCoord` to `vTextureCoord`
     * so `fragmentShaderCodeText` can sample a texture.
     */
    public static final String vertexShaderCodeTextMinMax =
            "attribute vec3 aVertexPosition;" +
                    "  attribute vec3 aVertexColor;" +
                    "  attribute vec3 aVertexNormal;" +
                    "  attribute vec4 aVertexMinMax;" +
                    "  attribute vec2 aVertexMinMaxY;" +
                    "  attribute vec2 aTextCoord;" +
                    "  uniform mat4 uMVMatrix;" +
                    "  uniform mat4 uPMatrix;" +
                    "  uniform mat4 uNMatrix;" +
                    "uniform vec3 uPointLightLocation;" +
                    "varying vec4 vColor;" +
                    "varying vec2 vTextureCoord;" +
                    "float uMaterialShininess=4.0;" +
                    "vec3 uAmbientColor=vec3(0.7, 0.7, 0.7);" +
                    "vec3 uPointLightColor=vec3(0.3,0.3,0.3);" +
                    "void main(void) {" +
                    "vec4 position=uMVMatrix  * vec4(aVertexPosition,1.0);" +
                    "gl_Position = uPMatrix * position;" +
                    "vec4 transformedNormal = uNMatrix * vec4(aVertexNormal, 1.0);" +
                    "        vec3 lightDirection = normalize(uPointLightLocation - position.xyz);" +
                    "vec3 normal = normalize(transformedNormal.xyz);" +
                    "vec3 eyeDirection = normalize(-position.xyz);" +
                    "vec3 reflectionDirection = reflect(-lightDirection, normal);" +
                    "float specularLightWeighting = pow(max(dot(reflectionDirection, eyeDirection), 0.0), uMaterialShininess);" +
                    "float diffuseLightWeighting = max(dot(normal, lightDirection), 0.1);" +
                    "vec3 light = uAmbientColor + vec3(1.0, 1.0, 1.0) * specularLightWeighting + uPointLightColor * diffuseLightWeighting; " +
                    "vColor= vec4(aVertexColor * light,1.0);" +
                    "vTextureCoord = aTextCoord;" +
                    "}";
    /**
     * Base lit vertex shader. The position goes to eye space through `uMVMatrix`, then to clip
     * space through `uPMatrix`. Light = 0.7 ambient + white specular + 0.3 × diffuse, with diffuse
     * floored at 0.1. Example: a face turned away from the light gets diffuse 0.1 and no specular,
     * so light = 0.7 + 0.03 = 0.73 and a red vertex (1,0,0) comes out (0.73,0,0). Facing the light
     * head-on with no highlight gives light 1.0, and the maximum reaches 2.0. Components above 1.0
     * saturate when written to a normalized color buffer.
     */
    public static final String vertexShaderCode =
            "attribute vec3 aVertexPosition;" +
                    "  attribute vec3 aVertexColor;" +
                    "  attribute vec3 aVertexNormal;" +
                    "  uniform mat4 uMVMatrix;" +
                    "  uniform mat4 uPMatrix;" +
                    "  uniform mat4 uNMatrix;" +
                    "uniform vec3 uPointLightLocation;" +
                    "varying vec4 vColor;" +
                    "float uMaterialShininess=4.0;" +
                    "vec3 uAmbientColor=vec3(0.7, 0.7, 0.7);" +
                    "vec3 uPointLightColor=vec3(0.3,0.3,0.3);" +
                    "void main(void) {" +
                    "vec4 position=uMVMatrix  * vec4(aVertexPosition,1.0);" +
                    "gl_Position = uPMatrix * position;" +
                    "vec4 transformedNormal = uNMatrix * vec4(aVertexNormal, 1.0);" +
                    "        vec3 lightDirection = normalize(uPointLightLocation - position.xyz);" +
                    "vec3 normal = normalize(transformedNormal.xyz);" +
                    "vec3 eyeDirection = normalize(-position.xyz);" +
                    "vec3 reflectionDirection = reflect(-lightDirection, normal);" +
                    "float specularLightWeighting = pow(max(dot(reflectionDirection, eyeDirection), 0.0), uMaterialShininess);" +
                    "float diffuseLightWeighting = max(dot(normal, lightDirection), 0.1);" +
                    "vec3 light = uAmbientColor + vec3(1.0, 1.0, 1.0) * specularLightWeighting + uPointLightColor * diffuseLightWeighting; " +
                    "vColor= vec4(aVertexColor * light,1.0);" +
                    "}";
    /**
     * The vertex color passes through unchanged, with no normal or light, so each fragment gets
     * exactly the color the vertex supplied.
     */
    private static final String vertexShaderCodePick =
            "attribute vec3 aVertexPosition;" +
                    "attribute vec3 aVertexColor;" +
                    "uniform mat4 uMVMatrix;" +
                    "uniform mat4 uPMatrix;" +
                    "varying vec3 color;" +
                    "void main(void) {" +
                    "    gl_Position = uPMatrix  * uMVMatrix * vec4(aVertexPosition,1.0);" +
                    "    color = aVertexColor; " +
                    "}";
    /**
     * Writes the interpolated vertex color with alpha 1.0. This shader asks for `highp`, while the
     * others use `mediump`.
     */
    private static final String fragmentShaderCodePick =
            "precision highp float;" +    // setting the minimum default precision required
                    "varying vec3 color;" +
                    "void main(void) {" +
                    "    gl_FragColor = vec4(color,1.0);" +
                    "}";
    /**
     * Same as `vertexShaderCode`, plus a texture coordinate passed through as `vTextureCoord` for
     * `fragmentShaderCodeText`.
     */
    private static final String vertexShaderCodeText =
            "attribute vec3 aVertexPosition;" +
                    "  attribute vec3 aVertexColor;" +
                    "  attribute vec3 aVertexNormal;" +
                    "  attribute vec2 aTextCoord;" +
                    "  uniform mat4 uMVMatrix;" +
                    "  uniform mat4 uPMatrix;" +
                    "  uniform mat4 uNMatrix;" +
                    "uniform vec3 uPointLightLocation;" +
                    "varying vec4 vColor;" +
                    "varying vec2 vTextureCoord;" +
                    "float uMaterialShininess=4.0;" +
                    "vec3 uAmbientColor=vec3(0.7, 0.7, 0.7);" +
                    "vec3 uPointLightColor=vec3(0.3,0.3,0.3);" +
                    "void main(void) {" +
                    "vec4 position=uMVMatrix  * vec4(aVertexPosition,1.0);" +
                    "gl_Position = uPMatrix * position;" +
                    "vec4 transformedNormal = uNMatrix * vec4(aVertexNormal, 1.0);" +
                    "        vec3 lightDirection = normalize(uPointLightLocation - position.xyz);" +
                    "vec3 normal = normalize(transformedNormal.xyz);" +
                    "vec3 eyeDirection = normalize(-position.xyz);" +
                    "vec3 reflectionDirection = reflect(-lightDirection, normal);" +
                    "float specularLightWeighting = pow(max(dot(reflectionDirection, eyeDirection), 0.0), uMaterialShininess);" +
                    "float diffuseLightWeighting = max(dot(normal, lightDirection), 0.1);" +
                    "vec3 light = uAmbientColor + vec3(1.0, 1.0, 1.0) * specularLightWeighting + uPointLightColor * diffuseLightWeighting; " +
                    "vColor= vec4(aVertexColor * light,1.0);" +
                    "vTextureCoord = aTextCoord;" +
                    "}";
    /**
     * Fragment shader shared by the standard, min-max and temp-object programs. It outputs the lit
     * color interpolated from the vertex stage.
     */
    public static final String fragmentShaderCode =
            "precision mediump float;" +    // setting the minimum default precision required
                    "varying vec4 vColor;" +
                    "void main(void) {" +
                    "    gl_FragColor = vColor;" +
                    "}";
    /**
     * Adds the `uMove` uniform to the model-space position before the model-view transform. An
     * object can therefore be shifted without new vertex data. Example: `uMove` = (1,0,0) draws
     * vertex (2,3,4) at (3,3,4). Normals are not offset, so the shading of a moved face keeps its
     * orientation.
     */
    public static final String vertexShaderCodeTempObj =
            "attribute vec3 aVertexPosition;" +
                    "  attribute vec3 aVertexColor;" +
                    "  attribute vec3 aVertexNormal;" +
                    "  uniform mat4 uMVMatrix;" +
                    "  uniform mat4 uPMatrix;" +
                    "  uniform mat4 uNMatrix;" +
                    "uniform vec3 uPointLightLocation;" +
                    "uniform vec3 uMove;" +
                    "varying vec4 vColor;" +
                    "float uMaterialShininess=4.0;" +
                    "vec3 uAmbientColor=vec3(0.7, 0.7, 0.7);" +
                    "vec3 uPointLightColor=vec3(0.3,0.3,0.3);" +
                    "void main(void) {" +
                    "vec4 position=uMVMatrix  * vec4(aVertexPosition+uMove,1.0);" +
                    "gl_Position = uPMatrix * position;" +
                    "vec4 transformedNormal = uNMatrix * vec4(aVertexNormal, 1.0);" +
                    "        vec3 lightDirection = normalize(uPointLightLocation - position.xyz);" +
                    "vec3 normal = normalize(transformedNormal.xyz);" +
                    "vec3 eyeDirection = normalize(-position.xyz);" +
                    "vec3 reflectionDirection = reflect(-lightDirection, normal);" +
                    "float specularLightWeighting = pow(max(dot(reflectionDirection, eyeDirection), 0.0), uMaterialShininess);" +
                    "float diffuseLightWeighting = max(dot(normal, lightDirection), 0.1);" +
                    "vec3 light = uAmbientColor + vec3(1.0, 1.0, 1.0) * specularLightWeighting + uPointLightColor * diffuseLightWeighting; " +
                    "vColor= vec4(aVertexColor * light,1.0);" +
                    "}";
    /**
     * Multiplies the lit vertex color by the texture sample. Alpha becomes 1.0 × texture alpha, so
     * transparent parts of the texture stay transparent.
     */
    private static final String fragmentShaderCodeText =
            "precision mediump float;" +    // setting the minimum default precision required
                    "uniform sampler2D uTextSampler; "
                    + "varying vec2 vTextureCoord;"  // Interpolated texture coordinate per fragment.
                    + "   varying vec4 vColor;" +
                    "void main(void) {" +
                    "vec4 color = texture2D(uTextSampler, vec2(vTextureCoord.s, vTextureCoord.t));" +
                    "gl_FragColor = vColor * color;"
                    + "}";
    /**
     * Has no `aVertexColor`: the surface color comes from the texture. Only the lighting factor is
     * sent on, as the vec3 varying `light`. That is why `getShaderProgramTextured` lists just
     * position, normal and texture coordinate.
     */
    public static final String vertexShaderCodeTextured =
            "attribute vec3 aVertexPosition;" +
                    "  attribute vec3 aVertexNormal;" +
                    "  attribute vec2 aTextCoord;" +
                    "  uniform mat4 uMVMatrix;" +
                    "  uniform mat4 uPMatrix;" +
                    "  uniform mat4 uNMatrix;" +
                    "uniform vec3 uPointLightLocation;" +
                    "varying vec3 light;" +
                    "varying vec2 vTextureCoord;" +
                    "float uMaterialShininess=4.0;" +
                    "vec3 uAmbientColor=vec3(0.7, 0.7, 0.7);" +
                    "vec3 uPointLightColor=vec3(0.3,0.3,0.3);" +
                    "void main(void) {" +
                    "vec4 position=uMVMatrix  * vec4(aVertexPosition,1.0);" +
                    "gl_Position = uPMatrix * position;" +
                    "vec4 transformedNormal = uNMatrix * vec4(aVertexNormal, 1.0);" +
                    "        vec3 lightDirection = normalize(uPointLightLocation - position.xyz);" +
                    "vec3 normal = normalize(transformedNormal.xyz);" +
                    "vec3 eyeDirection = normalize(-position.xyz);" +
                    "vec3 reflectionDirection = reflect(-lightDirection, normal);" +
                    "float specularLightWeighting = pow(max(dot(reflectionDirection, eyeDirection), 0.0), uMaterialShininess);" +
                    "float diffuseLightWeighting = max(dot(normal, lightDirection), 0.1);" +
                    "light = uAmbientColor + vec3(1.0, 1.0, 1.0) * specularLightWeighting + uPointLightColor * diffuseLightWeighting; " +
                    "vTextureCoord = aTextCoord;" +
                    "}";
    /**
     * Scales the texture RGB by `light` and forces alpha to 1.0, so texture alpha is dropped,
     * unlike `fragmentShaderCodeText`.
     */
    public static final String fragmentShaderCodeTextured =
            "precision mediump float;" +    // setting the minimum default precision required
                    "uniform sampler2D uTextSampler; "
                    + "varying vec2 vTextureCoord;"  // Interpolated texture coordinate per fragment.
                    + "   varying vec3 light;" +
                    "void main(void) {" +
                    "vec4 color = texture2D(uTextSampler, vec2(vTextureCoord.s, vTextureCoord.t));" +
                    "gl_FragColor = vec4(color.rgb * light, 1.0);"
                    + "}";
    /**
     * Zero-length uniform list passed by the factories that need no extra uniforms. An empty array
     * has no elements to alter, so one instance serves every call.
     */
    public static final String[] NEW_UNIFORMS = {};

    /**
     * Private so the class cannot be instantiated; all members are static.
     */
    private CommonPrograms() {
    }

    /**
     * Returns a new four-entry layout on each call. Entries 0–2 are 3-component float streams
     * named after the attributes of `vertexShaderCode`. Entry 3 is a 3-component `GL_INT` buffer
     * with no attribute name, since it holds indices rather than a shader input. Callers rely on
     * these slot positions.
     */
    public static Buffer[] getStandardBufferArray() {
        Buffer[] buffer = new Buffer[4];
        buffer[0] = new Buffer(3, GLES20.GL_FLOAT, "aVertexPosition"); //aVertexPosition
        buffer[1] = new Buffer(3, GLES20.GL_FLOAT, "aVertexColor"); //aVertexColor
        buffer[2] = new Buffer(3, GLES20.GL_FLOAT, "aVertexNormal"); //aVertexNormal
        // A null name because indices are not bound to any shader attribute.
        buffer[3] = new Buffer(3, GLES20.GL_INT, null); //indices
        return buffer;
    }

    /**
     * Lit, untextured program. Its three attribute names must match the declarations in
     * `vertexShaderCode`.
     */
    public static Program getShaderProgram() {
        String[] attributes = new String[]{"aVertexPosition", "aVertexColor", "aVertexNormal"};
        return new Program(fragmentShaderCode, vertexShaderCode, attributes, NEW_UNIFORMS, true);
    }

    /**
     * Same fragment shader as the standard program. The attribute list adds the two min-max names
     * after the standard three.
     */
    public static Program getShaderProgramMinMax() {
        String[] attributes = new String[]{"aVertexPosition", "aVertexColor", "aVertexNormal", "aVertexMinMax", "aVertexMinMaxY"};
        return new Program(fragmentShaderCode, vertexShaderCodeMinMax, attributes, NEW_UNIFORMS, true);
    }

    /**
     * The attribute list includes `aVertexNormal` even though `vertexShaderCodePick` declares no
     * such attribute.
     */
    public static Program getShaderProgramPick() {
        String[] attributes = new String[]{"aVertexPosition", "aVertexColor", "aVertexNormal"};
        return new Program(fragmentShaderCodePick, vertexShaderCodePick, attributes, NEW_UNIFORMS, true);
    }

    /**
     * The only factory that registers `uMove`; callers set it to offset the drawn object.
     */
    public static Program getShaderProgramTempObj() {
        String[] attributes = new String[]{"aVertexPosition", "aVertexColor", "aVertexNormal"};
        String[] uniforms = new String[]{"uMove"};
        return new Program(fragmentShaderCode, vertexShaderCodeTempObj, attributes, uniforms, true);
    }

    /**
     * `uTextSampler` is registered so a texture unit can be assigned to it. Vertex color is not
     * among the attributes.
     */
    public static Program getShaderProgramTextured() {
        String[] attributes = new String[]{"aVertexPosition", "aVertexNormal", "aTextCoord"};
        String[] uniforms = new String[]{"uTextSampler"};
        return new Program(fragmentShaderCodeTextured, vertexShaderCodeTextured, attributes, uniforms, true);
    }

    /**
     * Lit color multiplied by the texture, with texture alpha kept; it uses all four per-vertex
     * inputs.
     */
    public static Program getShaderProgramText() {
        String[] attributes = new String[]{"aVertexPosition", "aVertexColor", "aVertexNormal", "aTextCoord"};
        String[] uniforms = new String[]{"uTextSampler"};
        return new Program(fragmentShaderCodeText, vertexShaderCodeText, attributes, uniforms, true);
    }

    /**
     * Combines the text fragment shader with the min-max vertex shader. Here `aTextCoord` comes
     * before the two min-max names in the list, although the shader declares it after them.
     */
    public static Program getShaderProgramTextMinMax() {
        String[] attributes = new String[]{"aVertexPosition", "aVertexColor", "aVertexNormal", "aTextCoord", "aVertexMinMax", "aVertexMinMaxY"};
        String[] uniforms = new String[]{"uTextSampler"};
        return new Program(fragmentShaderCodeText, vertexShaderCodeTextMinMax, attributes, uniforms, true);
    }

    /**
     * Builds a new program for the given ID. Example: 10 selects the min-max program, while 5 or
     * −1 matches no case and falls to the default standard program, the same result as
     * `SHADER_PROGRAM`. No ID is rejected.
     */
    public static Program getProgram(final int numProgram) {
        Program program;
        switch (numProgram) {
            case SHADER_PROGRAM_MINMAX:
                program = getShaderProgramMinMax();
                break;
            case SHADER_PROGRAM_TEXT_MINMAX:
                program = getShaderProgramTextMinMax();
                break;
            case SHADER_PROGRAM:
                program = getShaderProgram();
                break;
            case SHADER_PROGRAM_PICK:
                program = getShaderProgramPick();
                break;
            case SHADER_PROGRAM_TEXTURED:
                program = getShaderProgramTextured();
                break;
            case SHADER_PROGRAM_TEXT:
                program = getShaderProgramText();
                break;
            case SHADER_PROGRAM_TEMP_OBJ:
                program = getShaderProgramTempObj();
                break;
            // Unknown IDs silently get the standard lit program instead of raising an error.
            default:
                program = getShaderProgram();
                break;
        }
        return program;
    }
}
