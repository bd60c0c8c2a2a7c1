/*
 * Defines a closed, serializable set of outward events: data objects mark actions with no payload,
 * while data classes carry only the IDs or the flag that a receiver needs.
 */
package com.caltano.platform.ui.cashback.balance

import app.viewmodel.ExternalEvent
import app.rebate.ActivityType
import kotlinx.serialization.Serializable

@Serializable
sealed class LanvoRaV2ExternalEvent : ExternalEvent {
    @Serializable
    data class DidSelectRebate(
        val rebateId: String,
    ) : LanvoRaV2ExternalEvent()

    /**
     * The ActivityType is sent together with the ID.
     */
    @Serializable
    data class DidSelectTransaction(
        val transactionId: String,
        val transactionType: ActivityType,
    ) : LanvoRaV2ExternalEvent()

    @Serializable
    data object DidSelectBalanceV2ViewAll : LanvoRaV2ExternalEvent()

    @Serializable
    data class DidSelectBalanceV2Rebate(
        val rebateId: String,
    ) : LanvoRaV2ExternalEvent()

    @Serializable
    data object DidPressBackNoStackNavigation : LanvoRaV2ExternalEvent()

    @Serializable
    data object DidPressViewAll : LanvoRaV2ExternalEvent()

    /**
     * Unlike DidPressBackNoStackNavigation, this back event carries the galleryInStack flag.
     */
    @Serializable
    data class DidPressBackWithStackNavigation(
        val galleryInStack: Boolean,
    ) : LanvoRaV2ExternalEvent()

    @Serializable
    data object DidPressCashout : LanvoRaV2ExternalEvent()
}
