package com.pelrotia.matchmaker.net.live

/**
 * Failure with the text to show.
 */
data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
