package app.repository

import app.auth.api.AuthDataSource.AuthDataResult
import outcome.Result

/** The stored sign-in settings: a bearer-token override and the app-rating request time. */
interface TokenSettingsRepository {
    suspend fun getLoginFlowVerificationId(): Result<Boolean, AuthDataResult.UnknownError>

    suspend fun getTokenOverride(): Result<String, AuthDataResult.UnknownError>

    suspend fun getLastRatingRequestTimestamp(): Result<Long, AuthDataResult.UnknownError>

    suspend fun clear(): Result<String, AuthDataResult.UnknownError>

    suspend fun setLastRatingRequestTimestamp(): Result<Unit, AuthDataResult.UnknownError>
}
