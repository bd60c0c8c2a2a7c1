/*
 * Holds the fields for creating a challenge as one serializable value. Every property defaults to
 * null, so callers set only what they need and decoding accepts payloads that omit any key.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * The two Instant dates use kotlinx-datetime's default ISO-8601 string serializer, and nothing
 * here checks that endDate comes after startDate.
 */
@Serializable
public data class CreateChallengeRequest(
    public val internalName: String? = null,
    public val bannerId: String? = null,
    public val internalDescription: String? = null,
    public val status: ChallengeStatus? = null,
    public val startDate: kotlinx.datetime.Instant? = null,
    public val endDate: kotlinx.datetime.Instant? = null,
    public val requiresActivation: Boolean? = null,
    public val displayFields: CreateChallengeRequestDisplayFields? = null,
    public val images: CreateChallengeRequestImages? = null,
    public val goal: ChallengeGoal? = null,
    public val prize: String? = null,
)
