/*
 * Persists auth and app-rating values in one key-value store, named "auth-settings", that comes
 * from the injected factory. Every read wraps the stored value, or its default, in Result.Success.
 * The rating timestamp is written from the injected time provider. clear wipes every key in the
 * store at once, and getTokenOverride implements TokenOverrideDataSource.
 */
package account.data

import app.core.SystemTimeProvider
import errors.ApiError
import outcome.Result
import app.storage.ClearableStore
import app.settings.SettingsStore

public class AuthSettings(
    swiftlySettingsFactory: SettingsStore.CartDataSource,
    private val timeProvider: SystemTimeProvider
) : ClearableStore, TokenOverrideDataSource {
    /**
     * Created once per instance, so every method below reads and writes the same named store.
     */
    private val settings = swiftlySettingsFactory.createStore("auth-settings")

    /**
     * Yields an empty string when no verification id has been stored.
     */
    public suspend fun getLoginFlowVerificationId(): Result<String, ApiError> {
        return Result.Success(
            settings.getString(
                key = "appcard-login-flow-verification-id",
                defaultValue = "",
            )
        )
    }

    override suspend fun clear() {
        settings.clear()
    }

    /**
     * An empty string stands for "no override set".
     */
    override suspend fun getTokenOverride(): Result<String, ApiError> {
        return Result.Success(
            settings.getString(key = "token-override", defaultValue = "")
        )
    }

    /**
     * A result of 0L means no request time has been recorded since the last clear.
     */
    public suspend fun getLastRatingRequestTimestamp(): Result<Long, ApiError> {
        val timeSinceAppReviewRequest = settings.getLong(
            key = "app-rating-last-request-timestamp",
            defaultValue = 0L,
        )
        return Result.Success(timeSinceAppReviewRequest)
    }

    /**
     * Records the time provider's current instant in epoch milliseconds, which
     * getLastRatingRequestTimestamp then returns.
     */
    public suspend fun setLastRatingRequestTimestamp(): Result<Unit, ApiError> {
        val now = timeProvider.now()
        settings.setLong(
            key = "app-rating-last-request-timestamp",
            value = now.toEpochMilliseconds()
        )
        return Result.Success(Unit)
    }

    public companion object
}
