/*
 * Checked exception with no fields; VboHelper.drawItems catches it from a drawer and moves on to a
 * fresh VBO.
 */
package com.syrilia.w2mo.mobile.library.gl;

public class VBOFullException extends Exception {
}
