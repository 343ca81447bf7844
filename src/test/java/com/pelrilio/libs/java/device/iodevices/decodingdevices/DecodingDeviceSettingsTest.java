/*
 * Checks that the settings keep at most one DecodingType per symbology character, in insertion
 * order, and that removal works for one type or for all.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.DecodingType;

import org.junit.Test;

public class DecodingDeviceSettingsTest {
    private final DecodingType ean = new DecodingType('d', true);
    private final DecodingType code128 = new DecodingType('j', true);
    private final DecodingType qr = new DecodingType('s', true);

    @Test
    public void addingTypeWithKnownSymIdReplacesTheOldOne() {
        final DecodingDeviceSettings settings = new DecodingDeviceSettings();
        // Shares the character 'd' with ean and differs only in its flag.
        final DecodingType eanDisabled = new DecodingType('d', false);

        settings.addDecodingTypes(new DecodingType[] {ean, code128});
        settings.addDecodingType(eanDisabled);

        // The new type does not take the old one's place: the old one is removed and the new one
        // is appended, giving {code128, eanDisabled}.
        assertArrayEquals(new DecodingType[] {code128, eanDisabled}, settings.getDecodingTypes());
    }

    @Test
    public void removedTypesAreNoLongerListed() {
        final DecodingDeviceSettings settings = new DecodingDeviceSettings();
        settings.addDecodingTypes(new DecodingType[] {ean, code128, qr});

        // Removing from the middle keeps the order of the remaining types.
        settings.removeDecodingType(code128);
        assertArrayEquals(new DecodingType[] {ean, qr}, settings.getDecodingTypes());

        // After all types are cleared, the list is empty and adding works again.
        settings.removeAllDecodingTypes();
        assertEquals(0, settings.getDecodingTypes().length);
        settings.addDecodingType(qr);
        assertArrayEquals(new DecodingType[] {qr}, settings.getDecodingTypes());
    }
}
