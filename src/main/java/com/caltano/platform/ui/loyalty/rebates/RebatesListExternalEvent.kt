/*
 * Serializable events the rebates list reports outward as ExternalEvent values; each case is
 * either a data class carrying its payload or a payload-free data object, and the sealed parent
 * lets kotlinx.serialization encode any of them by its subclass.
 */
package com.caltano.platform.ui.loyalty.rebates

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import app.util.ListOfPairs
import app.viewmodel.ExternalEvent

@Serializable
public sealed class RebatesListExternalEvent: ExternalEvent {
    /**
     * Only the rebate id is required here, since screenAttributes defaults to null and is
     * serialized polymorphically when present.
     */
    @Serializable
    public data class DidClickRebate(
        val rebateId: String,
        @Polymorphic val screenAttributes: ListOfPairs<String, String>? = null,
    ): RebatesListExternalEvent()
    @Serializable
    public data class DidClickViewAll(
        val dataFetchParam: RebatesListDataFetchMode?,
        val headlineTitle: String?,
    ): RebatesListExternalEvent()
    @Serializable
    public data object DidClickEmptyStateButton : RebatesListExternalEvent()
    @Serializable
    public data object AuthorizationRequired : RebatesListExternalEvent()
    @Serializable
    public data object DidClickSignIn : RebatesListExternalEvent()
    @Serializable
    public data object DidClickSignUp : RebatesListExternalEvent()
    @Serializable
    public data object DidSelectCustomViewAll : RebatesListExternalEvent()
}
