package com.caltano.platform.swiftlyservice

import errors.ApiError
import swiftly.http.ApiHttpResponse
import kotlin.random.Random
import kotlinx.serialization.json.Json
import app.core.logger
import app.outcome.Result2

/**
 * Extension utility for inline parsing. Useful in lambda functions.
 *
 * @param T A serializable class
 */
inline fun <reified T> String.parse(
    @Suppress("SameParameterValue") ignoreUnknownKeys: Boolean = true,
    @Suppress("SameParameterValue") coerceInputValues: Boolean = true
): T = Json { this.ignoreUnknownKeys = ignoreUnknownKeys; this.coerceInputValues = coerceInputValues }.decodeFromString(this)

/**
 * Parses the response object to a given structured DTO object. Useful for passing along result to any outcome in operations.
 *
 * @param T The class of the DTO we're trying to parse [SwiftlyHttpResponse] to.
 * @param ignoreUnknownKeys Skips values that we are unfamiliar with. Defaults true.
 * @param coerceInputValues Coerces invalid input values to their defaults. Defaults true.
 * @return A deserialized DTO object
 */
inline fun <reified T> Result2<ApiHttpResponse>.parseAs(
    @Suppress("SameParameterValue") ignoreUnknownKeys: Boolean = true,
    @Suppress("SameParameterValue") coerceInputValues: Boolean = true
): Result2<T> {
    // Decoding errors thrown inside map are caught here and returned as a failure instead of
    // reaching the caller.
    return try {
        this.map {
            // The random id pairs each start line with its done line when several parses run at
            // once. Ids are not guaranteed unique, so two parses can share one.
            val id = Random.nextInt()

            logger.v(tag = "Timing") { "HTTP parsing started $id" }

            // A null body is parsed as an empty string rather than skipped.
            val parsed = it.parsedBody<T>(ignoreUnknownKeys, coerceInputValues)

            logger.v(tag = "Timing") { "HTTP parsing done $id" }
            parsed
        }
    } catch (exception: Exception) {
        Result2.Failure(ApiError.ExceptionError(exception))
    }
}

/**
 * Parses the body string to a given structured DTO object. Useful for parsing the body string.
 *
 * @param T The class of the DTO we're trying to parse [SwiftlyHttpResponse] to.
 * @param ignoreUnknownKeys Skips values that we are unfamiliar with. Defaults true.
 * @param coerceInputValues Coerces invalid input values to their defaults. Defaults true.
 * @return A deserialized DTO object.
 */
inline fun <reified T> ApiHttpResponse.parsedBody(
    @Suppress("SameParameterValue") ignoreUnknownKeys: Boolean = true,
    @Suppress("SameParameterValue") coerceInputValues: Boolean = true
): T = body.orEmpty().parse<T>(ignoreUnknownKeys, coerceInputValues)
