/*
 * Closed, serializable choice of coupon list layout: grid or carousel.
 */
package com.caltano.platform.ui.loyalty.coupons

import com.caltano.platform.presentation.ads.AdsArguments
import kotlinx.serialization.Serializable

@Serializable
public sealed class CouponsListDataDisplayMode {
  /**
   * Ordering is shown unless turned off.
   */
  @Serializable
  public data class Grid(
    val showOrdering: Boolean = true,
  ) : CouponsListDataDisplayMode()

  /**
   * Ads arguments default to null.
   */
  @Serializable
  public data class Carousel(
    val adsArguments: AdsArguments? = null,
  ) : CouponsListDataDisplayMode()
}
