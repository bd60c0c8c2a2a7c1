package app.config

import com.caltano.platform.framework.config.ServiceEnvironment

/**
 * Configuration controlling environment switching behavior.
 *
 * @property enabled Master switch for environment switching
 * @property availableEnvironments List of environment names available for selection
 * @property defaultEnvironment Default environment name
 */
public data class EnvironmentSwitcherConfiguration(
    val enabled: Boolean = true,
    val availableEnvironments: List<String> = ServiceEnvironment.entries.map { it.name },
    val defaultEnvironment: String = "PROD",
) {
    // All fields use their defaults: switching is enabled, every ServiceEnvironment name is
    // available and the default is "PROD". The default name is a plain string and is not checked
    // against the available list.
    companion object {
        /**
         * Creates default environment switcher configuration.
         *
         * @return Default EnvironmentSwitcherConfiguration instance
         */
        public fun createDefault(): EnvironmentSwitcherConfiguration = EnvironmentSwitcherConfiguration()
    }
}
