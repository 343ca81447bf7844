/*
 * Checks that CsvExportSettings round-trips through the global Gson with each option written as
 * its character. Missing options are read as the CSV defaults, and a null or "NULL" filter is
 * stored as empty.
 */
package com.syrilia.w2mo.core.shared.configuration.settings;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.syrilia.w2mo.util.converters.GsonBase;

import org.junit.Test;

public class CsvExportSettingsTest {
    private final Gson gson = GsonBase.getGlobalGson();

    @Test
    public void optionsTravelAsJsonByTheirCharacters() {
        final String json = gson.toJson(new CsvExportSettings(FieldSeparator.PIPE, FloatingPointSeparator.COMMA, NullValueEscape.MYSQL_NULL));
        // The null escape is the two characters backslash and N. The Java literal produces \\N
        // inside the JSON text, which JSON reads back as \N.
        assertEquals("{\"fieldSeparator\":\"|\",\"floatingPointSeparator\":\",\",\"nullValueEscape\":\"\\\\N\"}", json);

        // Reading the same characters back gives the same constants.
        final CsvExportSettings read = gson.fromJson(json, CsvExportSettings.class);
        assertEquals(FieldSeparator.PIPE, read.getFieldSeparator());
        assertEquals(FloatingPointSeparator.COMMA, read.getFloatingPointSeparator());
        assertEquals(NullValueEscape.MYSQL_NULL, read.getNullValueEscape());
    }

    @Test
    public void unsetOptionsReadAsTheCsvDefaults() {
        // An empty object sets no option, so each getter returns the default constant.
        final CsvExportSettings read = gson.fromJson("{}", CsvExportSettings.class);

        // The separators' index keys are Characters, compared through charValue, while the null
        // escape's key is compared as it is.
        assertEquals(FormatsKnowledgeBase.CSV_DEFAULT_SEPARATOR, read.getFieldSeparator().getIndexKey().charValue());
        assertEquals(FormatsKnowledgeBase.DEFAULT_FLOATING_POINT_SEPARATOR, read.getFloatingPointSeparator().getIndexKey().charValue());
        assertEquals(FormatsKnowledgeBase.CSV_NOT_REGULAR_NULL_SEQUENCE, read.getNullValueEscape().getIndexKey());
    }

    @Test
    public void nullFilterTextIsStoredAsEmpty() {
        final CsvExportSettings settings = new CsvExportSettings();

        // Both null and the text "NULL" are stored as the empty string.
        assertEquals("", settings.setFilter(null).getFilter());
        assertEquals("", settings.setFilter("NULL").getFilter());
        // Any other filter text, here a JSON condition, is stored unchanged.
        assertEquals("{\"qty\":[\"=\",1]}", settings.setFilter("{\"qty\":[\"=\",1]}").getFilter());
    }
}
