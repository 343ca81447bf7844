/*
 * A deprecated java.util.Date adapter used only by GsonBase.createSimplifiedDateGson. It writes
 * dates with the SQL_YYYY_MM_DD_HH_MM pattern and reads them with Time.parseSqlDateTime.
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
import java.util.Date;

/**
 * Format {@code java.util.Date} with {@code TimeFormat.SQL_YYYY_MM_DD_HH_MM}.
 */
@Deprecated
final class SimplifiedUtilDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
  /**
   * The output pattern differs from the one UtilDateAdapter writes, so the simplified Gson and the
   * global Gson produce different text for the same Date.
   */
  @Override
  public JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
    return new JsonPrimitive(TimeFormat.SQL_YYYY_MM_DD_HH_MM.formatOrNow(src));
  }

  @Override
  public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    Date result;
    try {
      final String string = json.getAsString();
      // A blank or whitespace-only string, e.g. "  ", gives null instead of reaching the parser.
      if (string == null || string.trim().isEmpty()) {
        result = null;
      }
      else {
        result = Time.parseSqlDateTime(json.getAsString());
      }
    }
    catch (final RuntimeException e) {
      result = Time.parseSqlDateTime(json.getAsString());
    }

    return result;
  }
}
