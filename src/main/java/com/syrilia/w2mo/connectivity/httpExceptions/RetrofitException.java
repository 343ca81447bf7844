package com.syrilia.w2mo.connectivity.httpExceptions;

import retrofit2.Response;

/**
 * A failed call of a REST service, sorted by kind: the server refused the session (UNAUTHORIZED),
 * answered with another error status (HTTP), could not be reached (NETWORK), or anything else
 * went wrong (UNEXPECTED).
 */
public class RetrofitException extends RuntimeException {

  /**
   * UNAUTHORIZED is given only for status 401; every other error status is HTTP.
   */
  public enum Kind {
    NETWORK,
    HTTP,
    UNAUTHORIZED,
    UNEXPECTED
  }

  private final Kind kind;
  /**
   * As set by asRetrofitException, this is null for NETWORK and UNEXPECTED, present for
   * UNAUTHORIZED, and possibly null for HTTP.
   */
  private final Response<?> response;

  public RetrofitException(String message, Response<?> response, Kind kind, Throwable cause) {
    super(message, cause);
    this.response = response;
    this.kind = kind;
  }

  public Kind getKind() {
    return kind;
  }

  public Response<?> getResponse() {
    return response;
  }
}
