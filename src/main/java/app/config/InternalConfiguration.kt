package app.config

/**
 * Internal configuration holding the environment switcher settings.
 */
public data class InternalConfiguration(
    /**
     * Environment switcher configuration.
     */
    val environmentSwitcherConfiguration: EnvironmentSwitcherConfiguration = EnvironmentSwitcherConfiguration.createDefault(),
) {
    /**
     * This empty companion lets extensions be declared on InternalConfiguration.Companion.
     */
    public companion object
}
