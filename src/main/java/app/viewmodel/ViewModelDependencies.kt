package app.viewmodel

import app.analytics.events.AnalyticsLogger
import app.analytics.events.ScreenStateHolder
import app.config.AppConfigProvider
import app.core.Formatters
import app.strings.StringProvider

/**
 * Groups the collaborators view models receive into one value; data class equality compares all
 * six.
 */
data class ViewModelDependencies(
    val appConfigurationProvider: AppConfigProvider,
    val logger: AnalyticsLogger,
    val formatters: Formatters,
    val stringProvider: StringProvider,
    val viewModelProvider: AppSettings,
    val screenNavigationTracker: ScreenStateHolder
)
