/*
 * Plain stand-in for PersistentCookieJar's SetCookieCache (com.franmontiel.persistentcookiejar),
 * which no registry serves here: the in-memory cookie set that PersistentCookieJar uses. It keeps
 * one cookie per name + domain + path; a newer cookie with the same identity replaces the older.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {

  private final Map<List<String>, Cookie> cookies = new LinkedHashMap<>();

  public void addAll(Collection<Cookie> newCookies) {
    for (Cookie cookie : newCookies) {
      cookies.put(Arrays.asList(cookie.name(), cookie.domain(), cookie.path()), cookie);
    }
  }

  /** Iterates over the cached cookies; the iterator's remove() drops a cookie from the cache. */
  @Override
  public Iterator<Cookie> iterator() {
    return cookies.values().iterator();
  }
}
