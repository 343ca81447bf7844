/*
 * Checks how a filter group is built from a map of column name to a list whose first element is
 * the operator text and whose other elements are the values.
 */
package com.syrilia.w2mo.core.shared.dbe.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FilterGroupTest {

    @Test
    public void groupFromJsonMapLooksUpOperatorsByKeyAndDefaultsToAnd() {
        final Map<String, List<Object>> json = new LinkedHashMap<>();
        json.put("qty", Arrays.<Object>asList(">=", 5.0));
        json.put("state", Arrays.<Object>asList("NOT IN", "new", "new"));
        json.put("name", Arrays.<Object>asList("NO SUCH OPERATOR", "x"));

        // Passing a null condition gives AND, as the first assertion shows.
        final FilterGroup group = FilterGroup.createFilterGroupFromJson(json, null);

        assertEquals(SqlCondition.AND, group.getOperatorNullable());
        final List<FilterItem> items = group.getFilterCriteria();
        assertEquals(3, items.size());
        assertEquals("qty", items.get(0).getColumnName());
        assertEquals(SqlOperator.MORE_OR_EQUALS, items.get(0).getOperator());
        // The double 5.0 is kept as the text 5, with no decimal part.
        assertEquals(Collections.singletonList("5"), items.get(0).getValues());
        assertEquals(SqlOperator.NOT_IN, items.get(1).getOperator());
        // The value new was given twice but appears once, so repeated values are dropped.
        assertEquals(Collections.singletonList("new"), items.get(1).getValues());
        // An operator text that matches no SqlOperator leaves the operator null, but the item is
        // still kept, which is why there are three items.
        assertNull(items.get(2).getOperator());
    }
}
