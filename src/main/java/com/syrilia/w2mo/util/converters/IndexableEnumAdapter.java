package com.syrilia.w2mo.util.converters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IIndexable;
import com.syrilia.w2mo.util.reflection.Reflection;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class, which adapts enum type, which are marked by
 * {@link com.syrilia.w2mo.util.functions.IIndexable}
 * to JSON.<br>
 * If the enum implements {@link com.syrilia.w2mo.util.functions.IIndexable} and its class is not marked by
 * {@link DisableSerializationWithIndexKey}, the serialized json value is the index key, accessible by
 * {@link com.syrilia.w2mo.util.functions.IIndexable#getIndexKey}. Keys, which are not a number, string,
 * boolean or character, lead to an exception.<br>
 * Otherwise the enum is serialized by its name.
 * @param <K> key type, which identifies enum value
 * @param <T> type of enum
 */
class IndexableEnumAdapter<K, T extends Enum<T> & IIndexable<K>> implements JsonSerializer<T>, JsonDeserializer<T> {
  /**
   * Caches per enum class whether it is written by index key, so the reflection in
   * isIndexKeySerializable runs once per class.
   */
  private final Map<Class<T>, Boolean> isIndexKeySerializableCache = new ConcurrentHashMap<Class<T>, Boolean>();

  @Override
  public final T deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
    // Casts the raw Type to a Class, so this only works when the target is a plain enum class and
    // not a parameterized type.
    final Class<T> typeClass = (Class<T>) typeOfT;

    final T deserialized;
    if (!isIndexKeySerializable(typeClass)) {
      deserialized = Enum.valueOf(typeClass, json.getAsString());
    } else {
      final JsonPrimitive primitive = json.getAsJsonPrimitive();
      // The key class comes from the type argument given to IIndexable, for example Integer for
      // IIndexable<Integer>. It then picks the AdapterFunction that converts the primitive into
      // that key type.
      final Class keyClass = (Class) Reflection.getTypeParameters(typeClass, IIndexable.class)[0];
      final IFunction<Object, JsonPrimitive> adapter = EnumLookup.lookupEnum(AdapterFunction.class, keyClass);
      // The key has to be converted to the exact class of the enum's keys before lookup; a raw
      // JSON number would not match an Integer or Byte key.
      final K key = (K) adapter.apply(primitive);
      deserialized = EnumLookup.lookupEnum(typeClass, key);
    }

    return deserialized;
  }

  @Override
  public final JsonElement serialize(final T src, final Type typeOfSrc, final JsonSerializationContext context) {
    final Class<T> typeClass = (Class<T>) typeOfSrc;

    final JsonPrimitive serialized;
    if (!isIndexKeySerializable(typeClass)) {
      serialized = new JsonPrimitive(src.name());
    } else {
      // A null key is not an instance of any branch, so it reaches the else branch and fails there
      // with a NullPointerException.
      final K indexKey = src.getIndexKey();
      if (indexKey instanceof Number){
        serialized = new JsonPrimitive((Number) indexKey);
      } else if (indexKey instanceof String){
        serialized = new JsonPrimitive((String) indexKey);
      } else if (indexKey instanceof Boolean){
        serialized = new JsonPrimitive((Boolean) indexKey);
      } else if (indexKey instanceof Character){
        serialized = new JsonPrimitive((Character) indexKey);
      } else {
        throw new IllegalArgumentException("Cannot serialize. Type: " + indexKey.getClass().getSimpleName() + ". Value: " + indexKey);
      }
    }

    return serialized;
  }

  /**
   * Enums that do not implement IIndexable, or that carry DisableSerializationWithIndexKey, are
   * written and read by name.
   */
  private boolean isIndexKeySerializable(final Class<T> typeClass){
    final Boolean cashedValue = isIndexKeySerializableCache.get(typeClass);

    final boolean isSerializable;
    if (cashedValue != null){
      isSerializable = cashedValue;
    } else {
      isSerializable = Reflection.getAllInterfaces(typeClass).contains(IIndexable.class) && !typeClass.isAnnotationPresent(DisableSerializationWithIndexKey.class);
      // Two threads may compute the same value at once; the result is identical, so the duplicate
      // put is harmless.
      isIndexKeySerializableCache.put(typeClass, isSerializable);
    }
    return isSerializable;
  }
}
