package com.syrilia.w2mo.mobile.library.api.rest.services;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface BinService {
}
