/*
 * Names the colour roles by family: accents, success and fail, coupon and product flags with an
 * On-prefixed partner for each flag, layout surfaces and strokes, prices, text input states and
 * the top nav bar.
 */
package com.caltano.platform.resources.color

import kotlinx.serialization.Serializable

/**
 * Design-system colour roles. JS maps each name to the theme colour; only the name is sent.
 */
@Serializable
enum class SemanticColor {
    /**
     * kotlinx.serialization sends an enum by its constant name, so renaming a constant changes the
     * name the JS side looks up.
     */
    AccentsAccent,
    AccentsNeutral,
    AccentsNeutralSurface,
    AccentsOnAccent,
    AccentsOnNeutralSurface,
    AccentsOnPrimary,
    AccentsOnPrimarySurface,
    AccentsPrimary,
    AccentsPrimarySurface,
    AdditionalFail,
    AdditionalOnSuccess,
    AdditionalOnSuccessSurface,
    AdditionalSuccess,
    Clear,
    FlagCouponExpires,
    FlagCouponFeatured,
    FlagCouponNew,
    FlagOnCouponExpires,
    FlagOnCouponFeatured,
    FlagOnCouponNew,
    FlagOnProductAttribute,
    FlagOnProductCurrency,
    FlagOnProductLoyalty,
    FlagOnProductSale,
    FlagProductAttribute,
    FlagProductCurrency,
    FlagProductLoyalty,
    FlagProductSale,
    LayoutLightbox,
    LayoutOnSurface,
    LayoutOnSurfaceSecondary,
    LayoutStrokes,
    LayoutSurfaceHigh,
    LayoutSurfaceLow,
    LayoutSurfaceMid,
    PricesCouponValue,
    RewardsCardRewardsCardProgressBarFill,
    TextInputError,
    TextInputFocused,
    TextInputTextColor,
    TheVoid,
    TopNavBarOnTopNavBar,
    TopNavBarTopNavBarSurface,
}
