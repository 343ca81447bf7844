/*
 * Writes a Pair as a two-element JSON array, first and then second; reading a Pair is not
 * supported. Strings, numbers, booleans and characters become JSON primitives directly. Any other
 * value is turned into a tree by the global Gson from GsonBase, so that Gson's date, enum and Pair
 * adapters apply to nested values.
 */
package com.syrilia.w2mo.util.converters;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.syrilia.w2mo.util.atoms.Pair;

import java.lang.reflect.Type;

final class PairAdapter implements JsonSerializer<Pair<?, ?>>, JsonDeserializer<Pair<?, ?>> {
  @Override
  public Pair<?, ?> deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
    // Any Pair field in incoming JSON makes parsing fail with this exception.
    throw new UnsupportedOperationException();
  }

  @Override
  public JsonElement serialize(final Pair<?, ?> src, final Type typeOfSrc, final JsonSerializationContext context) {
    final JsonArray array = new JsonArray();
    // Takes the global Gson rather than the context, so nested values get the default adapters
    // even when another Gson, such as getUrlFilterGson, writes the Pair.
    final Gson gson = GsonBase.getGlobalGson();
    addPairToJsonArray(array, src.first, gson);
    addPairToJsonArray(array, src.second, gson);
    return array;
  }

  private static void addPairToJsonArray(final JsonArray array, final Object val, final Gson gson) {
    final JsonElement add;
    if (val instanceof String) {
      add = new JsonPrimitive((String) val);
    } else if (val instanceof Number) {
      add = new JsonPrimitive((Number) val);
    } else if (val instanceof Boolean) {
      add = new JsonPrimitive((Boolean) val);
    } else if (val instanceof Character) {
      add = new JsonPrimitive((Character) val);
    } else {
      // Null also lands here; Gson's toJsonTree(null) gives JsonNull, so the pair (1, null)
      // becomes [1,null].
      add = gson.toJsonTree(val);
    }
    array.add(add);
  }
}
