/*
 * Plain stand-in for PersistentCookieJar's SharedPrefsCookiePersistor
 * (com.franmontiel.persistentcookiejar), which no registry serves here: stores cookies in a
 * SharedPreferences file, one entry per name + domain + path, each as its Set-Cookie text
 * (okhttp3.Cookie.toString) and read back with okhttp3.Cookie.parse.
 */
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {

  private static final String PREFS_NAME = "CookiePersistence";

  private final SharedPreferences preferences;

  public SharedPrefsCookiePersistor(Context context) {
    preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public List<Cookie> loadAll() {
    List<Cookie> cookies = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      // The key starts with the cookie's domain, the host of the URL the cookie is parsed for (the
      // stored text carries the path and, unless host-only, the domain attribute).
      String key = entry.getKey();
      int space = key.indexOf(' ');
      String host = space > 0 ? key.substring(0, space) : null;
      HttpUrl url = host == null ? null
          : HttpUrl.parse("https://" + (host.contains(":") ? "[" + host + "]" : host) + "/");
      Cookie cookie = url != null && entry.getValue() instanceof String
          ? Cookie.parse(url, (String) entry.getValue()) : null;
      if (cookie != null) {
        cookies.add(cookie);
      }
    }
    return cookies;
  }

  public void saveAll(Collection<Cookie> cookies) {
    SharedPreferences.Editor editor = preferences.edit();
    for (Cookie cookie : cookies) {
      editor.putString(key(cookie), cookie.toString());
    }
    editor.commit();
  }

  public void removeAll(Collection<Cookie> cookies) {
    SharedPreferences.Editor editor = preferences.edit();
    for (Cookie cookie : cookies) {
      editor.remove(key(cookie));
    }
    editor.commit();
  }

  /**
   * Unlike the library, which stores a serialized cookie under a key that starts with the scheme,
   * this stores the Set-Cookie text keyed by domain, path and name.
   */
  private static String key(Cookie cookie) {
    return cookie.domain() + " " + cookie.path() + "|" + cookie.name();
  }
}
