/*
 * Holds the outcome of one HTTP call as plain values (status code and description, body text and
 * header lists), so callers need no Ktor types.
 */
package swiftly.http

data class ApiHttpResponse(
    val response: Any,
    val statusCode: Int,
    val statusDescription: String,
    val body: String?,
    val headers: Map<String, List<String>>
) {

    override fun toString(): String =
        "SwiftlyHttpResponse(response=" + response + ", statusCode=" + statusCode +
            ", statusDescription=" + statusDescription + ", body=" + body + ", headers=" + headers + ")"

    /** The body as text, as the deals repository reads it. */
    fun bodyString(): String? = body

    companion object
}
