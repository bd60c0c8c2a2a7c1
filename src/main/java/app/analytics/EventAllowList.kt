package app.analytics

/**
 * The analytics events that are handed on to the JS side; others stay with the telemetry loggers.
 */
object EventAllowList {
    val allowedEventNames: Set<String> = setOf(
        "screen_view",
        "auth_start",
        "auth_complete",
        "auth_fail",
        "coupon_tap",
        "coupon_clip_success",
        "deal_tap",
        "product_tap",
        "search_attempt",
        "signup_prompt_tap",
        "receipt_scan_success",
    )
}
