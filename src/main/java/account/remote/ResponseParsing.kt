package account.remote

import app.outcome.Result2
import errors.ApiError
import kotlinx.serialization.json.Json
import swiftly.http.ApiHttpResponse

internal val responseJson = Json { ignoreUnknownKeys = true }

/** Decodes a successful response's body; a body that does not decode becomes a parse error. */
internal inline fun <reified T> Result2<ApiHttpResponse>.parseResponse(): Result2<T> = flatMap { response ->
    try {
        Result2.Success(responseJson.decodeFromString<T>(response.body.orEmpty()))
    } catch (e: Exception) {
        Result2.Failure(ApiError.ParseError(e))
    }
}
