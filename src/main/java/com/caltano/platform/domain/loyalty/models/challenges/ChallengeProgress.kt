/*
 * Serializable progress record: integer progress and total, plus display strings and a delimiter
 * string.
 */
package com.caltano.platform.domain.loyalty.models.challenges

import kotlinx.serialization.Serializable

@Serializable
public data class ChallengeProgress(
    val progress: Int,
    val total: Int,
    val progressDisplay: String,
    val delimiter: String,
    val totalDisplay: String
)
