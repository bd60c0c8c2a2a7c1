package app.auth.api

/** Resolves the shopper's authentication from the tokens JS hands over. */
interface TokenManagerContract {
    suspend fun clear()

    suspend fun getAuthState(forceRefresh: Boolean): AuthResult
}
