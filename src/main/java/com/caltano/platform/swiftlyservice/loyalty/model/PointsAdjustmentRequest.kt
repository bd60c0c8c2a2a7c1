/*
 * Serializable points-adjustment request: action and notes are required, while points and an
 * ISO-8601 expiry instant default to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class PointsAdjustmentRequest(
    val action: LedgerRecordAction,
    val notes: String,
    val points: Int? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val pointsExpireAt: Instant? = null,
)
