package com.syrilia.w2mo.util.converters;

import com.google.common.base.Strings;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonStreamParser;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIndexable;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import javax.annotation.Nullable;

/**
 * Methods to process {@link JsonElement}s.
 */
public final class JsonUtils {

	private JsonUtils() {}

	/**
	 * @return a json element extracted from the specified json if a valid json. Otherwise null.
	 */
	@Nullable
	public static JsonElement parseJsonElementFromJson(@Nullable final String json){
		// Null or empty input, or text that is not valid JSON, returns null.
		JsonElement jsonElement = null;
		try {
			if (!Strings.isNullOrEmpty(json)){
				final JsonStreamParser parser = new JsonStreamParser(json);
				// Reads only the first top-level element; anything after it is ignored.
				jsonElement = parser.next();
			}	
		}
		catch (final Exception e){
			// invalid json yields null
		}

		return jsonElement;
	}

	/**
	 * Returns the {@link JsonPrimitive} instance from the specific {@link Object} type.
	 * @param object the object in order to create the {@code JsonPrimitive} for this.
	 * @return a {@code JsonPrimitive} instance from the specific object.
	 * @throws IllegalArgumentException when the object is not primitive or a {@code String} type.
	 */
	public static JsonPrimitive createJsonPrimitiveByObject(final Object object) {
		final JsonPrimitive primitive;
		if (object instanceof Number){
			primitive = new JsonPrimitive((Number) object);
		} else if (object instanceof String){
			primitive = new JsonPrimitive((String) object);
		} else if (object instanceof Boolean) {
			primitive = new JsonPrimitive((Boolean) object);
		} else if (object instanceof Character) {
			primitive = new JsonPrimitive((Character) object);
		} else {
			// A null object matches no branch and fails here with a NullPointerException, not an
			// IllegalArgumentException.
			throw new IllegalArgumentException(object.getClass() + " cannot be used to create a JSON primitive");
		}

		return primitive;
	}



	/**
	 * Returns an java object from the specific {@code JsonPrimitive}.<br/>
	 * A number is converted to the number type of the field, which is retrieved by
	 * {@link Field#getType() type of the field}.
	 *
	 * @param primitive the primitive json object from which the java object is returned.
	 * @param field the field that represents the java object bounded.
	 * @return the java object from the specific primitive type - json.
	 * @throws IllegalArgumentException if the object bounded is neither a {@code number}, a {@code string} nor a {@code boolean}.
	 */
	public static Object getJsonPrimitiveValue(final JsonPrimitive primitive, final Field field) {
		Object value;

		if (primitive.isNumber()){
			final Number asNumber = primitive.getAsNumber();
			// If the field has no numeric type listed below, the value stays the Number that Gson
			// parsed.
			value = asNumber;

			final Class<?> fieldType = field.getType();

			if (fieldType == byte.class || fieldType ==  Byte.class) {
				// Narrowing conversions truncate without warning, for example 300 becomes the byte
				// 44.
				value = asNumber.byteValue();
			} else if (fieldType == short.class || fieldType ==  Short.class) {
				value = asNumber.shortValue();
			} else if (fieldType == int.class || fieldType ==  Integer.class) {
				value = asNumber.intValue();
			} else if (fieldType == long.class || fieldType ==  Long.class) {
				value = asNumber.longValue();
			} else if (fieldType == float.class || fieldType ==  Float.class) {
				value = asNumber.floatValue();
			} else if (fieldType == double.class || fieldType ==  Double.class) {
				value = asNumber.doubleValue();
			}

		} else if (primitive.isString()){
			value = primitive.getAsString();
		} else if (primitive.isBoolean()) {
			value = primitive.getAsBoolean();
		} else {
			throw new IllegalArgumentException("Cannot retrieve a primitive value from object: " + primitive);
		}

		return value;
	}

	/**
	 * Returns an java object from the specific {@code JsonPrimitive}.<br/>
	 * The {@link GsonNumberResolver} is used to extract and to return the right number type
	 * from the {@code Number} representation - {@code primitive.getAsNumber()},
	 * looked up by the specified {@code type}.
	 *
	 * @param primitive the primitive json object from which the java object is returned.
	 * @param type the type bounded, to deserialize and to specify the right type.
	 * @return the java object from the specific primitive type - json.
	 * @throws IllegalArgumentException if the object bounded is neither a {@code number}, a {@code string} nor a {@code boolean}.
	 */
	public static Object getJsonPrimitiveValue(final JsonPrimitive primitive, final Class type) {
		final Object value;

		if (primitive.isNumber()) {
			Number asNumber = primitive.getAsNumber();
			if (asNumber instanceof BigDecimal) {
				asNumber = (BigDecimal) asNumber;
			} else {
				// A non-BigDecimal number goes through a double first, so long values above 2^53
				// can lose precision.
				asNumber = new BigDecimal(asNumber.doubleValue());
			}

			// Numbers for a type with no registered resolver depend on how EnumLookup handles an
			// unknown key.
			final GsonNumberResolver numberResolver = EnumLookup.lookupEnum(GsonNumberResolver.class, type);
			value = numberResolver.fromBigDecimal((BigDecimal) asNumber);
		} else if (primitive.isString()) {
			value = primitive.getAsString();
		} else if (primitive.isBoolean()) {
			value = primitive.getAsBoolean();
		} else {
			throw new IllegalArgumentException("Cannot retrieve a primitive value from object: " + primitive + ". On type: " + type);
		}

		return value;
	}

	/**
	 * @return true if json string is a valid json object, otherwise - false.
	 */
	public static boolean isValidJsonObject(@Nullable final String json){
		return isValidJson(json, false);
	}

	/**
	 * @return true if json string is a valid json array, otherwise - false.
	 */
	public static boolean isValidJsonArray(@Nullable final String json){
		return isValidJson(json, true);
	}

	private static boolean isValidJson(@Nullable final String json, final boolean isArrayCheck){
		boolean isValid = false;
		if (!Strings.isNullOrEmpty(json)){
			try {
				final JsonParser parser = new JsonParser();
				final JsonElement jsonElement = parser.parse(json);
				if (isArrayCheck){
					// These calls are made only for the exception they throw when the element has
					// the wrong shape; their results are unused.
					jsonElement.getAsJsonArray();
				}
				else {
					jsonElement.getAsJsonObject();
				}
				isValid = true;
			} catch (final IllegalStateException | JsonParseException e) {
				// not valid, the result stays false
			}
		}

		return isValid;
	}


	/**
	 * Maps a target class to a conversion from BigDecimal; each new numeric type needs its own
	 * constant here.
	 */
	private static enum GsonNumberResolver implements IIndexable<Class>{
		FLOAT(Float.class){
			@Override
			Object fromBigDecimal(final BigDecimal bigDecimalValue){
				return bigDecimalValue.floatValue();
			}
		},
		DOUBLE(Double.class){
			@Override
			Object fromBigDecimal(final BigDecimal bigDecimalValue){
				return bigDecimalValue.doubleValue();
			}
		},
		LONG(Long.class){
			@Override
			Object fromBigDecimal(final BigDecimal bigDecimalValue){
				return bigDecimalValue.longValue();
			}
		},
		INTEGER(Integer.class){
			@Override
			Object fromBigDecimal(final BigDecimal bigDecimalValue){
				return bigDecimalValue.intValue();
			}
		},
		SHORT(Short.class){
			@Override
			Object fromBigDecimal(final BigDecimal bigDecimalValue){
				return bigDecimalValue.shortValue();
			}
		},
		BYTE(Byte.class){
			@Override
			Object fromBigDecimal(final BigDecimal bigDecimalValue){
				return bigDecimalValue.byteValue();
			}
		};

		private final Class<?> indexKey;

		GsonNumberResolver(final Class<?> indexKey) {
			this.indexKey = indexKey;

		}

		abstract Object fromBigDecimal(final BigDecimal bigDecimalValue);


		@Override
		public final Class<?> getIndexKey() {
			return indexKey;
		}
	}
}
