package com.pelrotia.matchmaker.net.live

/**
 * Success with a body; linkHeader is the "link" header, if any.
 */
data class ApiSuccessResponse<T>(val body: T, val linkHeader: String?) : ApiResponse<T>()
