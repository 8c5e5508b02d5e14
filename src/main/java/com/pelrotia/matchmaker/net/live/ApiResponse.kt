/*
 * Turns the outcome of a Retrofit call into one of three result kinds. A thrown error becomes an
 * error result that carries its message. A successful response with status 204 or no body becomes
 * an empty result. Any other success keeps its body and the raw "link" header, and a failed status
 * becomes an error result.
 */
package com.pelrotia.matchmaker.net.live

import retrofit2.Response

/**
 * 接口请求结果封装实体类
 */
@Suppress("unused") // T is used in extending classes
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                if (response.code() == 204 || body == null) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(
                        body = body,
                        linkHeader = response.headers().get("link")
                    )
                }
            } else {
                // The error body is read as text. When that text is null or empty, the HTTP status
                // message is used instead, and "unknown error" is used only if that message is
                // null as well.
                val msg = response.errorBody()?.string()
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()
                } else {
                    msg
                }
                ApiErrorResponse(errorMsg ?: "unknown error")
            }
        }
    }
}
