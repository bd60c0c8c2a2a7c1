/*
 * Declares suspend calls to read, snapshot, clear and refresh auth data, each returning an
 * AuthDataResult, whose only shown case is UnknownError.
 */
package app.auth.api

interface AuthDataSource {
    sealed class AuthDataResult {
        data object UnknownError : AuthDataResult()
    }

    suspend fun getUserAuthData(): AuthDataResult

    suspend fun getAuthDataSnapshot(): AuthDataResult

    suspend fun clearAuthData(): AuthDataResult

    suspend fun refreshAuthData(): AuthDataResult
}
