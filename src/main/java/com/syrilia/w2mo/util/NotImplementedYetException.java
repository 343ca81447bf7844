package com.syrilia.w2mo.util;

/**
 * Thrown by a function whose behaviour is not implemented yet.
 */
public class NotImplementedYetException extends UnsupportedOperationException {
}
