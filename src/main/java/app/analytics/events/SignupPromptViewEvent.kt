/*
 * Builds the signup_prompt_view analytics event; its one required property records the originating
 * tap type as given.
 */
package app.analytics.events

data class SignupPromptViewEvent(
    private val originatingTapType: String,
) : AnalyticsEvent(
    "signup_prompt_view",
    mutableMapOf<String, String>().apply {
        put("originatingTapType", originatingTapType)
    }
) {
    override fun toString(): String = "SignupPromptView(originatingTapType=$originatingTapType)"
}
