package app.coupons2

/**
 * The loyalty coupons client as LoyaltyModule binds it; nothing in the build calls a member yet.
 */
interface CouponsApi
