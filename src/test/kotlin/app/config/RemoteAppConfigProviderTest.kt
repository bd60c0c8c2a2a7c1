/*
 * Checks how RemoteAppConfigProvider layers three inputs: AppConfiguration defaults decoded from
 * JSON, a remote reader that is a composite over one RebateSettingsStore, and an optional override
 * map. The tests change the store and then build a new provider to read the result. Other cases
 * wrap the composite by delegation and replace only getString. That way they feed in date format
 * patterns or endpoint URLs. They show that a known pattern decodes, an unknown one falls back,
 * and that only the override map moves the service environment.
 */
package app.config

import app.rebates.settings.RebateSettingsStore
import com.caltano.platform.framework.config.AppConfiguration
import com.caltano.platform.framework.config.RemoteAppConfigProvider
import com.caltano.platform.framework.config.ServiceEnvironmentConfiguration
import com.caltano.platform.util.date.DateFormat
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteAppConfigProviderTest {
    private val defaults = Json.decodeFromString<AppConfiguration>(
        """{"packageConfiguration":{"appName":"gmap","appId":"com.pelnotro.gmap","versionString":"1.2.3","versionCode":4,"isInternalBuild":false},
           "platformConfiguration":{"platform":"Android","osVersion":"35"},
           "tenantConfiguration":{"siteId":"s","bannerId":"b","serviceEnvironment":"PROD"}}"""
    )

    // The host's runtime settings, as the bootstrap joins them: one store behind the composite source.
    private val settings = RebateSettingsStore()
    /**
     * The settings store is the composite's only source, and every provider below reads through
     * this reader unless it is wrapped.
     */
    private val remote = CompositeConfigSource.createBuilder().addSource(settings, 1).build()

    @Test
    fun overrideWinsOverRemoteWhichWinsOverDefault() {
        // With the store untouched, showBadge is true; the next steps turn it false through the
        // store.
        assertTrue(RemoteAppConfigProvider(remote, defaults).loyaltyConfiguration.rebatesConfiguration.showBadge)

        // Ending the load and setting ScanOnly makes the remote side report showBadge false and
        // ScanOnly as the CTA style.
        settings.setLoading(false)
        settings.setStatus(ScanMode.ScanOnly)
        val fromRemote = RemoteAppConfigProvider(remote, defaults).loyaltyConfiguration.rebatesConfiguration
        assertFalse(fromRemote.showBadge)
        assertEquals(ScanMode.ScanOnly, fromRemote.rebateCtaStyle)

        // A Boolean override beats the remote false.
        val overridden = RemoteAppConfigProvider(remote, defaults, mapOf("rebates_show_badge" to true))
        assertTrue(overridden.loyaltyConfiguration.rebatesConfiguration.showBadge)
        // An override of the wrong type is skipped.
        assertFalse(RemoteAppConfigProvider(remote, defaults, mapOf("rebates_show_badge" to "yes")).loyaltyConfiguration.rebatesConfiguration.showBadge)
    }

    @Test
    fun remoteDateFormatIsDecodedOrFallsBack() {
        // Delegation keeps every other reader method of the composite and replaces only getString,
        // which gives null for keys not listed.
        val source = object : ConfigValueReader by remote {
            override fun getString(key: String) = mapOf(
                "challenges_expiry_date_format" to "\"MMM d, yyyy\"",
                "wallet_expiry_date_format" to "\"yyyy-MM-dd\"",
            )[key]
        }
        val loyalty = RemoteAppConfigProvider(source, defaults).loyaltyConfiguration
        // The challenges pattern maps to Medium; the wallet pattern is not one the provider maps,
        // so it falls back to DEFAULT.
        assertEquals(DateFormat.Medium, loyalty.challengesConfiguration.expiryDateFormat)
        assertEquals(DateFormat.DEFAULT, loyalty.walletConfig.expiryDateFormat)
    }

    @Test
    fun serviceEnvironmentComesFromTheTenantUnlessOverridden() {
        // The tenant in the defaults says PROD, so with no overrides the prod configuration
        // results.
        assertEquals(ServiceEnvironmentConfiguration.prod, RemoteAppConfigProvider(remote, defaults).serviceEnvironmentConfiguration)

        val local = "http://127.0.0.1:8080"
        // All five keys are needed; the expected value takes them in constructor order: base, ads,
        // analytics, type, static content.
        val overrides = mapOf(
            "service_environment_base_url" to local,
            "service_environment_ads_base_url" to "$local/ads",
            "service_environment_analytics_base_url" to "$local/events",
            "service_environment_type" to "DEV",
            "service_environment_static_content_base_url" to "$local/assets",
        )
        assertEquals(
            ServiceEnvironmentConfiguration(local, "$local/ads", "$local/events", "DEV", "$local/assets"),
            RemoteAppConfigProvider(remote, defaults, overrides).serviceEnvironmentConfiguration,
        )
        // The remote source cannot redirect the endpoints.
        val redirecting = object : ConfigValueReader by remote {
            // Every string key now answers with the local URL, yet the environment must stay prod.
            override fun getString(key: String) = local
        }
        assertEquals(ServiceEnvironmentConfiguration.prod, RemoteAppConfigProvider(redirecting, defaults).serviceEnvironmentConfiguration)
    }
}
