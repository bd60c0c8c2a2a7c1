/*
 * Lists the user actions the widget passes to its view model as ViewModelAction values,
 * serializable as a sealed hierarchy.
 */
package com.caltano.platform.ui.loyalty.rebates.widget.vertical

import app.viewmodel.ViewModelAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class RebatesListCompositeWidgetIntent : ViewModelAction {
  /**
   * These subtypes are internal, so only this module can create these intents.
   */
  @Serializable
  @SerialName("OnClippedCouponsSelected")
  internal data object OnClippedCouponsSelected : RebatesListCompositeWidgetIntent()

  @Serializable
  @SerialName("OnRedeemedCouponsSelected")
  internal data object OnRedeemedCouponsSelected : RebatesListCompositeWidgetIntent()
}
