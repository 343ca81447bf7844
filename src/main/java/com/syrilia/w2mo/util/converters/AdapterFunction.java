/*
 * Maps a key class to a function that reads a Gson JsonPrimitive as a value of that class. Each
 * constant stores its class in indexKey and overrides apply with the matching JsonPrimitive
 * getter. IndexableEnumAdapter finds a constant through EnumLookup, using the key class of the
 * target enum, and applies it to the incoming primitive to rebuild the key.
 */
package com.syrilia.w2mo.util.converters;

import com.google.gson.JsonPrimitive;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IIndexable;

/**
 * This enum class allows to adapt a JsonPrimitive of GSON to the
 * supported primitive types on this library.
 */
enum AdapterFunction implements IIndexable<Class>, IFunction<Object, JsonPrimitive> {
  BYTE_ADAPTER(Byte.class){
    @Override
    public Byte apply(final JsonPrimitive jsonPrimitiveValue) {
      return jsonPrimitiveValue.getAsByte();
    }
  },

  CHARACTER_ADAPTER(Character.class){
    @Override
    public Character apply(final JsonPrimitive jsonPrimitiveValue) {
      return jsonPrimitiveValue.getAsCharacter();
    }
  },

  INTEGER_ADAPTER(Integer.class){
    @Override
    public Integer apply(final JsonPrimitive jsonPrimitiveValue) {
      return jsonPrimitiveValue.getAsInt();
    }
  },

  STRING_ADAPTER(String.class){
    @Override
    public String apply(final JsonPrimitive jsonPrimitiveValue) {
      return jsonPrimitiveValue.getAsString();
    }
  };

  /**
   * Class of the values this constant's apply returns. getIndexKey hands it to EnumLookup as the
   * lookup key.
   */
  private final Class<?> indexKey;

  AdapterFunction(final Class<?> indexKey) {
    this.indexKey = indexKey;
  }


  @Override
  public final Class<?> getIndexKey() {
    return indexKey;
  }
}
