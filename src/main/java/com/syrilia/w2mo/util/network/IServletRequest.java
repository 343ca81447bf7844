/*
 * Minimal request view that Servlets reads to re-decode form parameters.
 */
package com.syrilia.w2mo.util.network;

import java.util.Map;

public interface IServletRequest {

    String getCharacterEncoding();

    String getContentType();

    Map<?, ?> getParameterMap();

}
