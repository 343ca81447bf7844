/*
 * Converts Joda DateTime to and from JSON strings. GsonBase registers it for DateTime in the
 * default builder.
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

import org.joda.time.DateTime;

/**
 * Custom serializer and deserializer for Joda DateTime class.
 */
final class DateTimeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
	@Override
	public DateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context){
		// Reading goes through Time.parseSqlDateTime, the same parser UtilDateAdapter uses, and
		// the result is wrapped in a Joda DateTime.
		return new DateTime(Time.parseSqlDateTime(json.getAsString()));
	}

	@Override
	public JsonElement serialize(final DateTime src, final Type typeOfSrc, final JsonSerializationContext context) {
		// Writes with the same SQL_YYYY_MM_DD_HH_MM_SS constant that TimestampAdapter and
		// UtilDateAdapter use, so the three types share one text layout.
		return new JsonPrimitive(TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(src));
	}
}
