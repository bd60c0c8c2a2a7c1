package app.auth.api

/** Why a session is unauthenticated. */
enum class AuthReason {
    NOT_INITIALIZED,
    REFRESH_ERROR,
    NO_AUTH_DATA,
}
