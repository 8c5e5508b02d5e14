package com.pelrotia.matchmaker.net.api.base;

/**
 * Base of the singletons that load data for the web kit outside the Retrofit services.
 */
public abstract class BaseApi {
}
