/*
 * Builds the signup_prompt_tap analytics event with its single required tapType property.
 */
package app.analytics.events

data class SignupPromptTapEvent(
    private val tapType: String,
) : AnalyticsEvent(
    "signup_prompt_tap",
    mutableMapOf<String, String>().apply {
        put("tapType", tapType)
    }
) {
    override fun toString(): String = "SignupPromptTap(tapType=$tapType)"
}
