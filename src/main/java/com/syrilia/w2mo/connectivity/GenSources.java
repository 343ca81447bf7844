/*
 * Declares a public class that has no members of its own.
 */
package com.syrilia.w2mo.connectivity;

public class GenSources {
}
