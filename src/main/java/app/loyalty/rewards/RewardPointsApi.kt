package app.loyalty.rewards

import app.outcome.Result2
import swiftly.http.ApiHttpResponse

/** The points routes of the loyalty platform, answered unparsed for the repository to decode. */
interface RewardPointsApi {
    suspend fun fetchPointsHistory(customerId: String, bannerId: String): Result2<ApiHttpResponse>

    suspend fun fetchActivityDetail(customerId: String, bannerId: String, entryId: String): Result2<ApiHttpResponse>

    suspend fun fetchBalanceSummary(customerId: String, bannerId: String): Result2<ApiHttpResponse>
}
