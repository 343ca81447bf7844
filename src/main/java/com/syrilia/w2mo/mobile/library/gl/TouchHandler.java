/*
 * Declares a public class with no fields or methods.
 */
package com.syrilia.w2mo.mobile.library.gl;

public class TouchHandler {
}
