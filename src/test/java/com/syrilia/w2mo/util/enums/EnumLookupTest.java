/*
 * Tests the EnumLookup helpers, which find a constant by its key rather than its name, in
 * throwing, null-returning and case-insensitive forms. Also tests how MySqlResolver maps MySQL
 * column type text to MySqlDataType.
 */
package com.syrilia.w2mo.util.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.syrilia.w2mo.core.shared.sql.OrderingType;
import com.syrilia.w2mo.util.mysql.MySqlDataType;
import com.syrilia.w2mo.util.mysql.MySqlResolver;
import com.syrilia.w2mo.util.network.Protocol;

import org.junit.Test;

public class EnumLookupTest {

    @Test
    public void lookupByKeyThrowsOnUnknownKey() {
        // "DESC" is the key of DESCENDING. The constant name "DESCENDING" is not a key and must
        // raise IllegalArgumentException.
        assertEquals(OrderingType.DESCENDING, EnumLookup.lookupEnum(OrderingType.class, "DESC"));
        try {
            EnumLookup.lookupEnum(OrderingType.class, "DESCENDING");
            fail("found a constant by its name");
        } catch (IllegalArgumentException expected) {
            // the name is not a key
        }
    }

    @Test
    public void lookupOrNullGivesNullOnUnknownKey() {
        // The OrNull form gives null for a key it cannot match instead of throwing.
        assertNull(EnumLookup.lookupEnumOrNull(OrderingType.class, "asc"));
    }

    @Test
    public void caseInsensitiveLookupIgnoresCase() {
        assertEquals(Protocol.SMTP, EnumLookup.lookupEnumCaseInsensitive(Protocol.class, "SmTp"));
        assertNull(EnumLookup.lookupEnumCaseInsensitiveOrNull(Protocol.class, "imap"));
    }

    @Test
    public void mySqlTypeIsFoundByAnyOfItsNames() {
        // The length, the unsigned modifier and the letter case are all ignored, and the alias
        // "Serial" resolves to BIGINT.
        assertEquals(MySqlDataType.INTEGER, MySqlResolver.resolveMySqlDataType("INT(11) unsigned"));
        assertEquals(MySqlDataType.INTEGER, MySqlResolver.resolveMySqlDataType("integer"));
        assertEquals(MySqlDataType.BIGINT, MySqlResolver.resolveMySqlDataType("Serial"));
        try {
            MySqlResolver.resolveMySqlDataType("money(10)");
            fail("resolved an unknown type");
        } catch (IllegalArgumentException expected) {
            // unknown type
        }
    }
}
