package app.coupons

/**
 * The shopper's coupons as LoyaltyModule binds them; nothing in the build calls a member yet.
 */
interface CouponsRepository
