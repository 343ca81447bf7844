/*
 * Checks that Utils.getUrlFilter reads a JSON text in one of two ways. A typed filter group gives
 * a condition, criteria and nested groups. A map of column name to operator and values is read
 * under the condition passed in.
 */
package com.syrilia.w2mo.core.shared.dbe.utils;

import static org.junit.Assert.assertEquals;

import com.syrilia.w2mo.core.shared.dbe.filters.FilterGroup;
import com.syrilia.w2mo.core.shared.dbe.filters.FilterItem;
import com.syrilia.w2mo.core.shared.dbe.filters.SqlCondition;
import com.syrilia.w2mo.core.shared.dbe.filters.SqlOperator;

import java.util.Collections;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void urlFilterReadsTypedFilterGroup() {
        // The nested group under sub uses the keys cr, c, o and v, while the top level uses the
        // longer keys, and both forms are read into the same items.
        final FilterGroup group = Utils.getUrlFilter(
                "{\"condition\":\"OR\",\"criteria\":[{\"column\":\"qty\",\"operator\":\"<=\",\"values\":[\"7\"]}],"
                        + "\"sub\":[{\"cr\":[{\"c\":\"name\",\"o\":\"LIKE\",\"v\":[\"a%\"]}]}]}");

        assertEquals(SqlCondition.OR, group.getOperator());
        final FilterItem item = group.getFilterCriteria().get(0);
        assertEquals("qty", item.getColumnName());
        assertEquals(SqlOperator.LESS_OR_EQUALS, item.getOperator());
        assertEquals(Collections.singletonList("7"), item.getValues());
        final FilterItem subItem = group.getFilterGroups().get(0).getFilterCriteria().get(0);
        assertEquals("name", subItem.getColumnName());
        assertEquals(SqlOperator.LIKE, subItem.getOperator());
    }

    @Test
    public void urlFilterFallsBackToColumnMapWithGivenCondition() {
        // This text is a column map, not a typed group, so the condition passed in is used. The
        // number 3 becomes the value "3" and <> maps to NOT_EQUALS.
        final FilterGroup group = Utils.getUrlFilter("{\"qty\":[\"<>\",3]}", SqlCondition.OR);

        assertEquals(SqlCondition.OR, group.getOperator());
        assertEquals(1, group.getFilterCriteria().size());
        final FilterItem item = group.getFilterCriteria().get(0);
        assertEquals("qty", item.getColumnName());
        assertEquals(SqlOperator.NOT_EQUALS, item.getOperator());
        assertEquals(Collections.singletonList("3"), item.getValues());
    }
}
