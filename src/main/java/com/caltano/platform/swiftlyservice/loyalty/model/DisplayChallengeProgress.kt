/*
 * Holds challenge progress as display strings, with optional numeric counts.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * The three strings must be present when decoding; progress and total may be absent.
 */
@Serializable
data class DisplayChallengeProgress(
    val progressDisplay: String,
    val delimiter: String,
    val totalDisplay: String,
    val progress: Int? = null,
    val total: Int? = null
)
