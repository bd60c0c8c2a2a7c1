package com.caltano.platform.ui.loyalty.coupons

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

/**
 * Marking the sealed base serializable makes events encode polymorphically, keyed by their
 * subclass.
 */
@Serializable
/**
 * Events the CouponsAndRebatesList screen sends outward.
 */
sealed class CouponsAndRebatesListScreenExternalEvent: ExternalEvent {
    /**
     * Signals that the user tapped the empty state button.
     */
    public data object DidClickEmptyStateButton: CouponsAndRebatesListScreenExternalEvent()
}
