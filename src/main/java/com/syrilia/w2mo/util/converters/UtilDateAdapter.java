/*
 * The default java.util.Date adapter in GsonBase. It writes the date as SQL_YYYY_MM_DD_HH_MM_SS
 * text and reads it back through Time.parseSqlDateTime, turning blank strings into null.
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

/** Handler for {@code java.util.Date} supported format. */
final class UtilDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
  /**
   * Same parsing steps as SimplifiedUtilDateAdapter; the two differ only in the pattern serialize
   * writes.
   */
  @Override
  public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context){
    Date result;
    try {
      final String string = json.getAsString();
      // A string that is empty after trimming, e.g. " ", becomes a null Date, so a blank JSON
      // value leaves the field null instead of failing in the parser.
      if (string == null || string.trim().isEmpty()){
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

  @Override
  public JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
    return new JsonPrimitive(TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(src));
  }
}
