/*
 * Pairs each authentication header constant with its HTTP header name.
 */
package app.headers

enum class AuthHeader(private val headerName: String) {
    X_SWIFTLY_TOKEN("X-Swiftly-Token"),
    AUTHORIZATION("Authorization"),
    ;

    companion object
}
