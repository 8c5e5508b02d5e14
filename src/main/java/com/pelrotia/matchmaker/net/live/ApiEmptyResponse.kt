/*
 * Result kind for a successful call whose status was 204 or whose body was null.
 */
package com.pelrotia.matchmaker.net.live

class ApiEmptyResponse<T> : ApiResponse<T>()
