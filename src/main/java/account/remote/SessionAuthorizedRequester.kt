package account.remote

import app.auth.api.SessionInteractor2
import app.config.AppConfigProvider
import app.model.ShopperAccountAuthenticationData
import app.outcome.Result2
import errors.ApiError
import network.error.AuthorizedOperationWrapper
import kotlin.coroutines.cancellation.CancellationException

// Passes the session's user id as the bearer token and marks the call as guest when the session is not authenticated.
internal class SessionAuthorizedRequester(
	private val sessionInteractor: SessionInteractor2,
	private val appConfigurationProvider: AppConfigProvider
) : AuthorizedOperationWrapper {
	override suspend fun <T> wrapAuthorizedOnlyOperationWithTokenRefreshIfNeeded(
		token: String?,
		baseUrl: String?,
		otherToken: String?,
		operation: suspend (token: String?, baseUrl: String?, otherToken: String?, isGuest: Boolean) -> T
	): Result2<T> {
		// Authorized-only operations are not supported here and always fail.
		return Result2.Failure(ApiError.ExceptionError(IllegalStateException("Not a valid use case. Use ShopperAccountAuthorizedRequester instead")))
	}

	override fun isTokenRefreshAvailable(): Boolean {
		return true
	}

	/**
	 * Any Exception thrown by block, except CancellationException, becomes a Failure. Other Throwables propagate.
	 */
	private suspend fun <T> executeRequest(block: suspend () -> T): Result2<T> =
		try {
			Result2.Success(block())
		} catch (c: CancellationException) {
			throw c
		} catch (t: Exception) {
			Result2.Failure(ApiError.ExceptionError(t))
		}

	override suspend fun <T> wrapOperation(
		token: String?,
		baseUrl: String?,
		operation: suspend (String?, String?, String?, Boolean) -> T
	): Result2<T> {
		// An explicit baseUrl wins over the configured environment URL.
		val url = baseUrl ?: appConfigurationProvider.serviceEnvironmentConfiguration.baseUrl
		// An explicit token wins over the session userId. The cast expects the session data to be
		// ShopperAccountAuthenticationData or null.
		val bearerToken = token ?: (sessionInteractor.authData as ShopperAccountAuthenticationData?)?.userId
		// Read on every call, so a session change affects the next request.
		val useGuestAuthentication = !sessionInteractor.isAuthenticated()
		// The third argument, otherToken, is always null here.
		return executeRequest { operation(bearerToken, url, null, useGuestAuthentication) }
	}
}
