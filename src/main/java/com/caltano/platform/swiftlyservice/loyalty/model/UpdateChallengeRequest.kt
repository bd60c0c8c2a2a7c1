package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Represents a request to update an existing challenge.
 *
 * @property id The challenge ID.
 * @property internalName The internal name of the challenge.
 * @property bannerId The id of the banner image.
 * @property internalDescription The internal description of the challenge.
 * @property status The status of the challenge.
 * @property startDate The start date of the challenge.
 * @property endDate The end date of the challenge.
 * @property requiresActivation Whether the challenge requires activation.
 * @property displayFields Challenge display fields.
 * @property images Challenge images.
 * @property goal The goal of the challenge.
 * @property prize The prize of the challenge.
 */
@Serializable
public data class UpdateChallengeRequest(
    val id: String,
    val internalName: String? = null,
    val bannerId: String? = null,
    val internalDescription: String? = null,
    val status: ChallengeStatus? = null,
    val startDate: kotlinx.datetime.Instant? = null,
    val endDate: kotlinx.datetime.Instant? = null,
    val requiresActivation: Boolean? = null,
    val displayFields: CreateChallengeRequestDisplayFields? = null,
    val images: CreateChallengeRequestImages? = null,
    val goal: ChallengeGoal? = null,
    val prize: String? = null,
)
