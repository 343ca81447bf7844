/*
 * Plain stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which no registry
 * serves here: only the constructor the project calls plus okhttp3.CookieJar. Cookies live in the
 * cache; those with an expiry date are also written to the persistor and loaded back when a jar is
 * created. Expired cookies are dropped from both when met; requests get the cookies that
 * okhttp3.Cookie.matches their URL.
 */
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

  private final SetCookieCache cache;
  private final SharedPrefsCookiePersistor persistor;

  public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
    this.cache = cache;
    this.persistor = persistor;
    this.cache.addAll(persistor.loadAll());
  }

  @Override
  public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    cache.addAll(cookies);
    List<Cookie> persistent = new ArrayList<>();
    for (Cookie cookie : cookies) {
      if (cookie.persistent()) {
        persistent.add(cookie);
      }
    }
    persistor.saveAll(persistent);
  }

  @Override
  public synchronized List<Cookie> loadForRequest(HttpUrl url) {
    long now = System.currentTimeMillis();
    List<Cookie> expired = new ArrayList<>();
    List<Cookie> matching = new ArrayList<>();
    for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
      Cookie cookie = it.next();
      if (cookie.expiresAt() < now) {
        expired.add(cookie);
        it.remove();
      } else if (cookie.matches(url)) {
        matching.add(cookie);
      }
    }
    persistor.removeAll(expired);
    return matching;
  }
}
