/*
 * Defines the closed set of events this widget sends outward as ExternalEvent values.
 * kotlinx.serialization can encode them as one sealed hierarchy, where each subtype is identified
 * by its SerialName.
 */
package com.caltano.platform.ui.loyalty.rebates.widget.vertical

import app.viewmodel.ExternalEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class RebatesListCompositeWidgetExternalEvent : ExternalEvent {
  @Serializable
  @SerialName("DidSelectWidgetClippedCoupons")
  public data object DidSelectClippedCoupons : RebatesListCompositeWidgetExternalEvent()

  @Serializable
  @SerialName("DidSelectWidgetRedeemedCoupons")
  public data object DidSelectRedeemedCoupons : RebatesListCompositeWidgetExternalEvent()

  @Serializable
  @SerialName("RebateListCompositeWidgetAuthorizationRequired")
  public data object RebateListCompositeWidgetAuthorizationRequired : RebatesListCompositeWidgetExternalEvent()

  /**
   * This is the only event that carries data. Its rebateId is serialized as a field alongside the
   * type name.
   */
  @Serializable
  @SerialName("RebateListCompositeWidgetDidClickRebate")
  public data class DidClickRebate(val rebateId: String) : RebatesListCompositeWidgetExternalEvent()

  @Serializable
  @SerialName("RebateListCompositeWidgetDidClickLanvoRaStatus")
  public data object DidClickLanvoRaStatus : RebatesListCompositeWidgetExternalEvent()

  /**
   * The SerialName differs from the Kotlin name here. Renaming the object leaves its serialized
   * form unchanged, but editing the SerialName changes it.
   */
  @Serializable
  @SerialName("RebateListCompositeWidgetDidClickCashbackBalanceStatusV2")
  public data object DidClickLanvoRaStatusV2 : RebatesListCompositeWidgetExternalEvent()
}
