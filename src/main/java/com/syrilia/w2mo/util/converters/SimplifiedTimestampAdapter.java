/*
 * Converts java.sql.Timestamp to and from JSON strings. Reading accepts any form that
 * Time.fromTimestampString parses, but writing keeps only minutes, so a value of 12:34:56.789 is
 * written as "yyyy-MM-dd 12:34" and read back as 12:34:00.000.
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
import java.sql.Timestamp;

/**
 * Format {@code java.sql.Timestamp} with {@code TimeFormat.SQL_YYYY_MM_DD_HH_MM}.
 */
@Deprecated
final class SimplifiedTimestampAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {
  @Override
  public Timestamp deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) {
    // A text in none of the three SQL forms makes Time.parseSqlDateTime throw
    // IllegalArgumentException.
    return Time.fromTimestampString(jsonElement.getAsString());
  }

  @Override
  public JsonElement serialize(final Timestamp timestamp, final Type type, final JsonSerializationContext jsonSerializationContext) {
    // formatOrNow writes a null timestamp as the current time, not as JSON null.
    return new JsonPrimitive(TimeFormat.SQL_YYYY_MM_DD_HH_MM.formatOrNow(timestamp));
  }
}
