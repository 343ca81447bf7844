package com.syrilia.w2mo.connectivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies that the server sets (the session above all) in memory for the connector's
 * client; a cookie with the same name, domain and path replaces the older one, expired ones are
 * dropped.
 */
public class W2MOCookieJar implements CookieJar {

  /**
   * Only touched under this jar's lock, through the two synchronized methods below.
   */
  private final List<Cookie> cookies = new ArrayList<>();

  @Override
  public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
    for (Cookie cookie : received) {
      // Removing before adding keeps one cookie per name, domain and path, the newest. If a cookie
      // arrives twice in one response, the later copy is kept.
      cookies.removeIf(kept -> kept.name().equals(cookie.name()) && kept.domain().equals(cookie.domain())
          && kept.path().equals(cookie.path()));
      cookies.add(cookie);
    }
  }

  @Override
  public synchronized List<Cookie> loadForRequest(HttpUrl url) {
    List<Cookie> matching = new ArrayList<>();
    long now = System.currentTimeMillis();
    for (Iterator<Cookie> iterator = cookies.iterator(); iterator.hasNext(); ) {
      Cookie cookie = iterator.next();
      // Expired cookies are dropped only here, when a request loads. expiresAt and the clock are
      // both in milliseconds.
      if (cookie.expiresAt() < now) {
        iterator.remove();
      } else if (cookie.matches(url)) {
        matching.add(cookie);
      }
    }
    return matching;
  }
}
