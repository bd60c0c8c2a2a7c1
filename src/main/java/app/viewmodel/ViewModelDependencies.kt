package app.viewmodel

import app.analytics.events.AnalyticsLogger
import app.analytics.events.ScreenStateHolder
import app.config.AppConfigProvider
import app.core.Formatters
import app.strings.StringProvider
import org.koin.core.scope.Scope

/**
 * Groups the collaborators view models receive into one value; data class equality compares all
 * seven.
 */
data class ViewModelDependencies(
    val appConfigurationProvider: AppConfigProvider,
    val logger: AnalyticsLogger,
    val formatters: Formatters,
    val stringProvider: StringProvider,
    val viewModelProvider: AppSettings,
    val screenNavigationTracker: ScreenStateHolder,
    /** The Koin scope the view models were made in, for children added at run time. */
    val koinScope: Scope,
)
