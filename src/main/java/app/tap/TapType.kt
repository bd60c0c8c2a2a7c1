package app.tap

/** What the shopper tapped in a sign-up or sign-in prompt, as analytics names it. */
enum class TapType(private val value: String) {
    NotNow("not_now"),
    SignUpOrSignIn("sign_up_or_sign_in");

    fun analyticsValue(): String = value
}
