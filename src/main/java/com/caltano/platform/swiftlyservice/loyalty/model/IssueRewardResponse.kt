/*
 * Serializable result carrying tenant, reward id and progress log; issuedRewardId and error
 * default to null when absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable data class IssueRewardResponse(
    val tenant: String,
    val rewardId: String,
    val log: ProgressLog,
    val issuedRewardId: String? = null,
    val error: IssueRewardError? = null
)
