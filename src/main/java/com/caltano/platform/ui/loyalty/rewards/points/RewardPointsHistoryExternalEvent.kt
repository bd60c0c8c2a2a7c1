/*
 * Serializable events the points-history screen sends outward. DidClickHistoryRow carries the
 * string id of the clicked row.
 */
package com.caltano.platform.ui.loyalty.rewards.points

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

@Serializable
public sealed class RewardPointsHistoryExternalEvent : ExternalEvent {
    @Serializable
    public data class DidClickHistoryRow(
        public val id: String,
    ) : RewardPointsHistoryExternalEvent()
}
