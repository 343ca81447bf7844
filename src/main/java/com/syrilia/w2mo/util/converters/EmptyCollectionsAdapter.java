package com.syrilia.w2mo.util.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Writes an empty collection as null, so that the field is left out of the JSON; other
 * collections are written as arrays.
 */
final class EmptyCollectionsAdapter implements JsonSerializer<Collection<?>> {
  @Override
  public JsonElement serialize(final Collection<?> src, final Type typeOfSrc, final JsonSerializationContext context) {
    // Gson leaves a null field out only while it is not set to serialize nulls; otherwise the
    // field is written as null.
    if (src == null || src.isEmpty()) {
      return JsonNull.INSTANCE;
    }
    final JsonArray array = new JsonArray();
    for (Object item : src) {
      // Each item goes through the context, so the registered adapters apply to it.
      array.add(context.serialize(item));
    }
    return array;
  }
}
