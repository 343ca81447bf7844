/*
 * Converts java.sql.Time to and from JSON as a time-of-day string.
 */
package com.syrilia.w2mo.util.converters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.syrilia.w2mo.util.time.TimeFormat;

import java.lang.reflect.Type;
import java.sql.Time;

/** Handler for {@code java.sql.Time} supported format. */
final class TimeAdapter implements JsonSerializer<Time>, JsonDeserializer<Time> {
  @Override
  public Time deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) {
    // The project's own Time class is fully qualified here because the java.sql.Time import takes
    // the simple name. Its fromTimeString parses the raw string.
    return com.syrilia.w2mo.util.time.Time.fromTimeString(jsonElement.getAsString());
  }


  @Override
  public JsonElement serialize(final Time time, final Type type, final JsonSerializationContext jsonSerializationContext) {
    // Writes in HH_MM_SS, the pattern used for java.sql.Time in both GsonBase builders, since both
    // register this adapter.
    return new JsonPrimitive(TimeFormat.HH_MM_SS.format(time));
  }
}
