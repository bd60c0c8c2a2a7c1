package app.tap

/** The tap that led to a sign-up prompt. */
enum class OriginatingTap(private val value: String) {
    AddToCart("add_to_cart");

    fun originValue(): String = value
}
