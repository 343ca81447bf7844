/*
 * Checks that JavaStyleTemplate fills assigned ${name} places, leaves unassigned ones as written,
 * and builds the ${name} pattern for a key.
 */
package com.syrilia.w2mo.util.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaStyleTemplateTest {

    @Test
    public void substitutesThePlacesWrittenInJavaStyle() {
        final Template template = new JavaStyleTemplate().assign("bin", "A-7").assign("price", "$5");

        // The "$5" value is inserted literally.
        assertEquals("go to A-7 for $5, not ${rack}", template.expandAllFor("go to ${bin} for ${price}, not ${rack}"));
        assertEquals("${bin}", template.expandPattern("bin"));
    }
}
