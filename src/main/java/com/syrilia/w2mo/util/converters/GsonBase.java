package com.syrilia.w2mo.util.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrilia.w2mo.util.atoms.Pair;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;

import org.joda.time.DateTime;

/**
 * This class produces Gson objects, which support converting JSON to domain objects and vice versa, with adapters
 * for {@code java.util.Date}, {@code java.sql.Date}, {@code java.sql.Time}, {@code java.sql.Timestamp},
 * Joda {@code DateTime}, {@code Pair} and enums.
 */
public final class GsonBase {
	/**
	 * Built once when the class loads and shared by every caller of getGlobalGson.
	 */
	private static final Gson globalGson = createGson();

	private GsonBase() {
	}

	private static GsonBuilder createDefaultGsonBuilder() {
		return new GsonBuilder().
				registerTypeAdapter(Time.class, new TimeAdapter()).
				registerTypeAdapter(java.util.Date.class, new UtilDateAdapter()).
				registerTypeAdapter(Date.class, new JavaSqlDateAdapter()).
				registerTypeAdapter(Timestamp.class, new TimestampAdapter()).
				registerTypeAdapter(DateTime.class, new DateTimeAdapter()).
				registerTypeAdapter(Pair.class, new PairAdapter()).
				registerTypeHierarchyAdapter(Enum.class, new IndexableEnumAdapter<>());
	}

	private static Gson createGson(){
		return createDefaultGsonBuilder().create();
	}

	/**
	 * Creates the {@link Gson} object for the specific {@code java.util.Date} type.
	 * This type of adapter formats the date with {@code TimeFormat.SQL_YYYY_MM_DD_HH_MM}.
	 */
	@Deprecated
	public static Gson createSimplifiedDateGson(){
		// Unlike the default builder, this one registers no DateTime adapter, and it uses the
		// simplified formats for util dates and timestamps.
		return new GsonBuilder().
				registerTypeAdapter(Time.class, new TimeAdapter()).
				registerTypeAdapter(java.util.Date.class, new SimplifiedUtilDateAdapter()).
				registerTypeAdapter(Date.class, new JavaSqlDateAdapter()).
				registerTypeAdapter(Timestamp.class, new SimplifiedTimestampAdapter()).
				registerTypeAdapter(Pair.class, new PairAdapter()).
				registerTypeHierarchyAdapter(Enum.class, new IndexableEnumAdapter<>()).
				create();
	}

	/**
	 * @return most common {@link Gson} object.
	 */
	public static Gson getGlobalGson(){
		return globalGson;
	}

	/**
	 * @return GSON object, which does not do HTML escaping but it does remove the fields,
	 * which are "interactive":
	 */
	public static Gson getUrlFilterGson(){
		// Builds a new Gson on every call. Collections go through EmptyCollectionsAdapter, and
		// HTML escaping is off, so characters such as less-than and ampersand stay literal.
		return createDefaultGsonBuilder().registerTypeHierarchyAdapter(Collection.class, new EmptyCollectionsAdapter())
				.setExclusionStrategies(new FilterGroupShortExclusionStrategy()).disableHtmlEscaping().create();
	}
}
