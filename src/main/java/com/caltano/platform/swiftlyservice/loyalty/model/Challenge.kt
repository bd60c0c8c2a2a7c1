/*
 * Holds one loyalty challenge as an immutable serializable value: its tenant, status, schedule,
 * display text, image references, goal, prize, timestamps and progress.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Only tenant and status must be present when decoding. Every other property defaults to null, so
 * a missing key decodes as null, and with default encoder settings those null defaults are left
 * out when encoding.
 */
@Serializable
public data class Challenge(
    public val tenant: String,
    public val status: ChallengeStatus,
    public val id: String? = null,
    public val internalName: String? = null,
    public val bannerId: String? = null,
    public val internalDescription: String? = null,
    public val startDate: Instant? = null,
    public val endDate: Instant? = null,
    public val requiresActivation: Boolean? = null,
    public val displayName: String? = null,
    public val displaySubtitle: String? = null,
    public val displayTermsAndConditions: String? = null,
    public val imagesPrimary: String? = null,
    public val imagesActive: String? = null,
    public val imagesDetail: String? = null,
    public val goal: ChallengeGoal? = null,
    public val prize: String? = null,
    public val createdAt: Instant? = null,
    public val updatedAt: Instant? = null,
    public val progress: ChallengeProgress? = null,
)
