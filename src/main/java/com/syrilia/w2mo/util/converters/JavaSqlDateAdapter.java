/*
 * Reads and writes java.sql.Date as a date-only string in the SQL_YYYY_MM_DD pattern. Both
 * GsonBase builders register it.
 */
package com.syrilia.w2mo.util.converters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.syrilia.w2mo.util.time.Time;
import com.syrilia.w2mo.util.time.TimeFormat;

import java.lang.reflect.Type;
import java.sql.Date;

/** Handler for {@code java.sql.Date} supported format. */
final class JavaSqlDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
	@Override
	public Date deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) {
		Date date;
		// Parsing runs through TimeFormat.SQL_YYYY_MM_DD and then Time.toSqlDate. An
		// IllegalArgumentException from either step yields new Date(0), the epoch, so one bad date
		// does not fail the whole document.
		try {
			date = Time.toSqlDate(TimeFormat.SQL_YYYY_MM_DD.parse(jsonElement.getAsString()));
		} catch (IllegalArgumentException e) {
			date = new Date(0);
		}
		return date;
	}

	@Override
	public JsonElement serialize(final Date date, final Type type, final JsonSerializationContext jsonSerializationContext) {
		// Formats with the same SQL_YYYY_MM_DD pattern that deserialize parses.
		return new JsonPrimitive(TimeFormat.SQL_YYYY_MM_DD.format(date));
	}
}
