/*
 * Reads and writes token-override and settings values from two local sources. Every ApiError is
 * turned into AuthDataResult.UnknownError. Each method maps its success value where needed and
 * sends its error through one of the private extension mappers at the bottom of the file. All of
 * those mappers return the same UnknownError object, so no error detail reaches callers.
 */
package account.data

import app.auth.api.AuthDataSource.AuthDataResult
import errors.ApiError
import app.repository.TokenSettingsRepository
import outcome.Result

internal class TokenSettingsRepositoryImpl(
    private val settingsLocalDataSource: AuthSettings,
    private val tokenOverrideDataSource: TokenOverrideDataSource
) : TokenSettingsRepository {
    /**
     * Reports only whether a verification id is stored. For example, "" maps to false and "abc"
     * maps to true.
     */
    override suspend fun getLoginFlowVerificationId(): Result<Boolean, AuthDataResult.UnknownError> =
        settingsLocalDataSource.getLoginFlowVerificationId()
            .map(String::isNotEmpty)
            .mapError(ApiError::mapSettingsResult)

    /**
     * The token string is passed through unchanged, and only the error type is converted.
     */
    override suspend fun getTokenOverride(): Result<String, AuthDataResult.UnknownError> =
        tokenOverrideDataSource.getTokenOverride()
            .map(::passThroughString)
            .mapError(ApiError::mapTokenResult)

    override suspend fun getLastRatingRequestTimestamp(): Result<Long, AuthDataResult.UnknownError> =
        settingsLocalDataSource.getLastRatingRequestTimestamp()
            .map(::passThroughLong)
            .mapError(ApiError::mapVerifyResult)

    /**
     * also runs clear() first and then reads the verification id back, so the returned Result
     * holds that read made after the clear, not the result of clear itself.
     */
    override suspend fun clear() =
        settingsLocalDataSource.also { it.clear() }.getLoginFlowVerificationId()
            .mapError(ApiError::mapUpdateResult)

    /**
     * The timestamp is chosen inside the settings source, and this method only remaps the error.
     */
    override suspend fun setLastRatingRequestTimestamp() =
        settingsLocalDataSource.setLastRatingRequestTimestamp()
            .mapError(ApiError::mapDeleteResult)

    /**
     * These identity functions leave values unchanged, so the map calls here only fix the declared
     * success types.
     */
    private fun passThroughString(it: String) = it
    private fun passThroughLong(l: Long): Long = l
}

/**
 * Each mapper ignores its receiver, so errors that differ all become one value.
 */
private fun ApiError.mapSettingsResult(): AuthDataResult.UnknownError {
    return AuthDataResult.UnknownError
}

private fun ApiError.mapVerifyResult(): AuthDataResult.UnknownError {
    return AuthDataResult.UnknownError
}

private fun ApiError.mapTokenResult(): AuthDataResult.UnknownError {
    return AuthDataResult.UnknownError
}

private fun ApiError.mapUpdateResult(): AuthDataResult.UnknownError {
    return AuthDataResult.UnknownError
}

private fun ApiError.mapDeleteResult(): AuthDataResult.UnknownError {
    return AuthDataResult.UnknownError
}
