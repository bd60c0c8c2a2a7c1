package couponsui

/**
 * The state an offer's card and clip button show; kept apart from the offer's own state.
 */
enum class CouponUiState {
    UNCLAIMED,
    CLAIMED,
    REDEEMED,
    EXPIRED,
    CLAIMING,
    CLAIM_ERROR,
    CLAIM_ERROR_AUTH,
}
