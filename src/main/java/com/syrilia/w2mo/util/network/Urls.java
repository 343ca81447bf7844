/*
 * Builds URL query strings. Each key/value Pair is form-encoded as UTF-8 and written as key=value,
 * the pairs are joined with '&', and the result goes after '?' on a base URL. Separately checks
 * whether a string parses as both a URL and a URI.
 */
package com.syrilia.w2mo.util.network;

import com.google.common.base.Charsets;
import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.Strings;
import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.functions.IFunction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public final class Urls {

	public final static char GET_PARAMETERS_START_CHARACTER = '?';
	public final static char GET_PARAMETER_KEY_VALUE_PAIR_SEPARATOR = '&';
	public final static char GET_PARAMETER_KEY_VALUE_SEPARATOR = '=';

	/**
	 * Wraps the checked UnsupportedEncodingException as unchecked so it can serve as the join
	 * mapper. For example, the pair ("q", "a b") gives "q=a+b".
	 */
	public final static IFunction<String, Pair<String, String>> componentToUrlGETParameter = new IFunction<String, Pair<String, String>>() {

		@Override
		public String apply(final Pair<String, String> get) {

			try {

				return encodeUrlComponent(get.first) + GET_PARAMETER_KEY_VALUE_SEPARATOR + encodeUrlComponent(get.second);

			} catch (final UnsupportedEncodingException e) {

				throw Throwables.propagate(e);

			}

		}

	};


	private Urls() {}


	/**
	 * TODO do this in way, that the arguments potentially already have existing GET-parameters will be respected and
	 * processed correctly
	 */
	public static String getUrlByParameters(final String url, final String getParameters) {

		// Plain concatenation: "/p" with "a=1" gives "/p?a=1".
		return url + GET_PARAMETERS_START_CHARACTER + getParameters;

	}


	public static String getGETParametersString(final Iterable<Pair<String, String>> getParameters) {

		return Strings.join(getParameters, String.valueOf(GET_PARAMETER_KEY_VALUE_PAIR_SEPARATOR), componentToUrlGETParameter);

	}


	public static String encodeUrlComponent(final String value) throws UnsupportedEncodingException {

		return encodeUrlComponent(value, Charsets.UTF_8);

	}


	private static String encodeUrlComponent(final String value, final Charset charset) throws UnsupportedEncodingException {

		// URLEncoder does form encoding, so a space becomes '+' and '&' becomes "%26".
		return URLEncoder.encode(value, charset.displayName());

	}


	/**
	 * Checks that the string parses both as a URL and as a URI.
	 */
	public static boolean isValidUrl(final String url) {

		try {

			// toURI rejects some strings that URL accepts, such as a host containing a space, so
			// both parses must succeed.
			new URL(url).toURI();

			return true;

		} catch (final MalformedURLException | URISyntaxException e) {

			return false;

		}

	}


}
