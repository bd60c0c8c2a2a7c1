package app.navigation3

import app.analytics.events.AnalyticsLogger
import app.config.AppConfigProvider
import app.deeplink.Dispatchers
import app.navigation.AdsRepository
import app.routing.RoutingLinkFactoryService

/**
 * Handles deeplink navigation.
 */
internal open class DeeplinkRouter(
    private val configurationProvider: AppConfigProvider,
    private val deeplinkMatcher: DeeplinkPatterns,
    private val navigationContextSwitcher: AdsRepository,
    private val routingLinkHandlers: Set<RoutingLinkFactoryService>,
    private val logger: AnalyticsLogger
) : Dispatchers {
}
