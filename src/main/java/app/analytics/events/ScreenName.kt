package app.analytics.events

/**
 * The screens that analytics events and ad requests name.
 */
enum class ScreenName {
    Unknown,
    Splash,
    LoyaltyHome,
    SearchResults,
    ProductCategoryMenu,
    CouponCategoryMenu,
    CouponCategoryDetails,
    ChallengeList,
}
