/*
 * Serializable loyalty points summary pairing a current balance with activity history and
 * soon-expiring entries.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class PointsHistoryResponse(
  val pointsBalance: Int,
  val history: List<PointsHistoryActivityEntry>,
  val expiringSoon: List<PointsHistoryExpiringSoonEntry>,
)
