/*
 * Describes completed-challenge progress as display text around a delimiter, plus an optional
 * numeric progress and total that default to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public data class PointsHistoryCompletedChallengeProgress(

    public val progressDisplay: kotlin.String,

    public val delimiter: kotlin.String,

    public val totalDisplay: kotlin.String,

    public val progress: kotlin.Int? = null,

    public val total: kotlin.Int? = null
)
