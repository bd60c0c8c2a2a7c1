/*
 * Holds a tenant's reward list; both tenantId and rewards are required.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public data class RewardsResponse(public val tenantId: kotlin.String, public val rewards: kotlin.collections.List<RewardDto>)
