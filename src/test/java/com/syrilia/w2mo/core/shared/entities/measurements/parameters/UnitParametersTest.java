/*
 * Checks unit parameters parsed from texts such as CM->M. The multiplier is how many of the first
 * unit make one of the second. The acronyms come from the units' names. An unknown unit or a
 * second arrow makes getMultiplier throw.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class UnitParametersTest {

    private static LengthParameters length(String format) {
        return (LengthParameters) new LengthParameters().parse(new String[] {format});
    }

    private static DurationParameters duration(String format) {
        return (DurationParameters) new DurationParameters().parse(new String[] {format});
    }

    /**
     * fail throws an AssertionError, which the catch of IllegalArgumentException does not take, so
     * a multiplier returned without an exception fails the test.
     */
    private static void assertRejected(IMultiplierParameter parameters) {
        try {
            parameters.getMultiplier();
            fail("accepted");
        } catch (IllegalArgumentException expected) {
            // expected
        }
    }

    @Test
    public void multiplierIsTheCountOfFirstUnitsInTheSecond() {
        assertEquals(100d, length("CM->M").getMultiplier(), 1e-9);
        assertEquals(1000d, length("MM->M").getMultiplier(), 1e-9);
        assertEquals(0.01d, length("M->CM").getMultiplier(), 1e-12);
        assertEquals(60d, duration("SS->MM").getMultiplier(), 1e-9);
        // With a single unit there is nothing to convert to, so the multiplier is null.
        assertNull(length("CM").getMultiplier());
    }

    @Test
    public void acronymsComeFromTheLastAndFirstUnit() {
        assertEquals("_M", length("CM->M").getUserAcronym());
        assertEquals("cm", length("CM->M").getRealUserAcronym());
        assertEquals("_H", duration("HH").getUserAcronym());
        // The unknown unit gives a null acronym here, while getMultiplier throws for the same text
        // below.
        assertNull(length("CM->XX").getUserAcronym());
    }

    @Test
    public void unknownUnitOrSecondArrowIsRejected() {
        assertRejected(length("CM->XX"));
        assertRejected(duration("SS->MM->HH"));
    }
}
