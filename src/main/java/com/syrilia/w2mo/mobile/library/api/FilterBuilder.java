/*
 * Collects filter conditions through chained calls and turns them into one URL-encoded JSON filter
 * group. Each of equal, in and like appends one FilterItem to the shared list, and addFilter
 * copies in another builder's items. compile wraps the list in a FilterGroup, converts it with the
 * global Gson and URL-encodes the text for use in a request.
 */
package com.syrilia.w2mo.mobile.library.api;

import com.syrilia.w2mo.core.shared.dbe.filters.FilterGroup;
import com.syrilia.w2mo.core.shared.dbe.filters.FilterItem;
import com.syrilia.w2mo.core.shared.dbe.filters.SqlOperator;
import com.syrilia.w2mo.util.Objects;
import com.syrilia.w2mo.util.collections.Selectors;
import com.syrilia.w2mo.util.converters.GsonBase;
import com.syrilia.w2mo.util.functions.IFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;

public class FilterBuilder {

	private final Collection<FilterItem> filters = new ArrayList<>();

	private FilterBuilder() {
	}

	public static FilterBuilder filterBuilder() {
		return new FilterBuilder();
	}

	/**
	 * A new group is built on every call, so compile can be called repeatedly; it returns null if
	 * UTF-8 encoding throws, because the exception is only printed.
	 */
	public String compile() {
		FilterGroup filterGroup = FilterGroup.createFilterGroup();
		filterGroup.addCriteria(filters);
		String s = GsonBase.getGlobalGson().toJson(filterGroup);
		String s1 = null;
		try {
			s1 = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s1;
	}

	public FilterBuilder equal(String key, Object value) {
		filters.add(FilterItem.createOneArgumentFilterItem(key, SqlOperator.EQUALS, Objects.getConcreteToStringOrNull(value),
				false));
		return this;
	}

	/**
	 * Converts the values one by one into strings, so the IN list keeps the iteration order of
	 * inValues.
	 */
	public FilterBuilder in(String key, Iterable<?> inValues) {
		filters.add(FilterItem.createManyArgumentsFilterItem(key, SqlOperator.IN,
				Selectors.selectToList(inValues, new IFunction<String, Object>() {
					@Override
					public String apply(Object value) {
						return Objects.getConcreteToStringOrNull(value);
					}
				}), false));
		return this;
	}

	public FilterBuilder like(String key, Object value) {
		filters.add(FilterItem.createOneArgumentFilterItem(key, SqlOperator.LIKE, Objects.getConcreteToStringOrNull(value),
				false));
		return this;
	}

	/**
	 * Copies the other builder's items as they stand now; items added to it later are not carried
	 * over.
	 */
	public FilterBuilder addFilter(FilterBuilder filterBuilder) {
		this.filters.addAll(filterBuilder.filters);
		return this;
	}
}
