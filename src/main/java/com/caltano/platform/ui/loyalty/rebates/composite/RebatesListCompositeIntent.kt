/*
 * Declares the intents the rebates list composite accepts as ViewModelAction values; each is a
 * field-less data object serialized under its SerialName string.
 */
package com.caltano.platform.ui.loyalty.rebates.composite

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
sealed class RebatesListCompositeIntent : ViewModelAction {

    @Serializable
    @SerialName("OnClippedCouponsSelected")
    data object OnClippedCouponsSelected : RebatesListCompositeIntent()

    @Serializable
    @SerialName("OnRedeemedCouponsSelected")
    data object OnRedeemedCouponsSelected : RebatesListCompositeIntent()
}
