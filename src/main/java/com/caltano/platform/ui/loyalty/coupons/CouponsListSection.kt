package com.caltano.platform.ui.loyalty.coupons

import com.caltano.platform.presentation.ads.AdsArguments

/**
 * A when over this class can cover Carousel and Toggleable. Toggleable is abstract but not sealed,
 * so its subclasses cannot be listed exhaustively.
 */
public sealed class CouponsListSection {
    /**
     * A carousel section
     * @property adsArguments arguments for the ads
     */
    public data class Carousel(
        val adsArguments: AdsArguments? = null,
    ) : CouponsListSection()
    /**
     * Sections that can be enabled or disabled
     */
    public abstract class Toggleable : CouponsListSection() {
        public abstract val isEnabled: Boolean
    }
}
