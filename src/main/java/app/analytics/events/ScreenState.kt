/*
 * Holds the current screen, its string attributes and the previous screen as a plain value object.
 * It does not extend AnalyticsEvent. Its public fields take part in value-based equals and
 * hashCode.
 */
package app.analytics.events

class ScreenState(
    val currentScreen: ScreenName?,
    val currentScreenAttributes: Map<String, String> = mapOf(),
    val previousScreen: ScreenName?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenState) return false

        if (this.currentScreen != other.currentScreen) return false
        // Maps compare by contents, so two states with equal attribute entries match even if they
        // are different map instances.
        if (this.currentScreenAttributes != other.currentScreenAttributes) return false
        if (this.previousScreen != other.previousScreen) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so a missing screen does not
        // throw here.
        var _hashCode = currentScreen.hashCode()
        _hashCode = 31 * _hashCode + currentScreenAttributes.hashCode()
        _hashCode = 31 * _hashCode + previousScreen.hashCode()
        return _hashCode
    }

    override fun toString(): String {
        return "ScreenState(currentScreen=$currentScreen, currentScreenAttributes=$currentScreenAttributes, previousScreen=$previousScreen)"
    }
}
