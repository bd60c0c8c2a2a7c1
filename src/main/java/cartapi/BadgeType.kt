package cartapi

/** Which tab a badge count belongs to. */
enum class BadgeType {
    CART,
}
