package account.data

import errors.ApiError
import outcome.Result

/** A bearer token set to stand in for the session's own. */
interface TokenOverrideDataSource {
    suspend fun getTokenOverride(): Result<String, ApiError>
}
