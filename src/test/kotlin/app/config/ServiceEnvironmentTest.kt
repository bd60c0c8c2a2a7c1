/*
 * Checks two things about service environments. The overrides builder yields a
 * ServiceEnvironmentConfiguration only once all five setters have run. Both the tenant's
 * environment name and a full configuration also decode from and round-trip through kotlinx JSON.
 */
package app.config

import com.caltano.platform.framework.config.ServiceEnvironment
import com.caltano.platform.framework.config.ServiceEnvironmentConfiguration
import com.caltano.platform.framework.config.TenantConfiguration
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ServiceEnvironmentTest {
    @Test
    fun overridesReplaceTheEnvironmentUrls() {
        val local = "http://localhost:8080"
        val configuration = ServiceEnvironmentOverrides().apply {
            setBaseUrl(local)
            setAdsBaseUrl("$local/ads")
            setAnalyticsBaseUrl("$local/events")
            setType("DEV")
            setStaticContentBaseUrl("$local/assets")
        }.build()

        // The five setters fill the constructor's fields in order: base, ads, analytics, type,
        // static content.
        assertEquals(ServiceEnvironmentConfiguration(local, "$local/ads", "$local/events", "DEV", "$local/assets"), configuration)
        // A section left unset has no default to fall back to.
        assertThrows(IllegalStateException::class.java) { ServiceEnvironmentOverrides().apply { setBaseUrl(local) }.build() }
    }

    @Test
    fun environmentIsDecodedFromSettings() {
        val tenant = Json.decodeFromString<TenantConfiguration>("""{"siteId":"s","bannerId":"b","serviceEnvironment":"PPE"}""")
        assertEquals(ServiceEnvironment.PPE, tenant.serviceEnvironment)

        // Encoding prod and decoding it back must give an equal value, so every field survives
        // serialization.
        val encoded = Json.encodeToString(ServiceEnvironmentConfiguration.serializer(), ServiceEnvironmentConfiguration.prod)
        assertEquals(ServiceEnvironmentConfiguration.prod, Json.decodeFromString<ServiceEnvironmentConfiguration>(encoded))
        // A document with only baseUrl lacks the other required fields, so decoding throws instead
        // of filling them in.
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString<ServiceEnvironmentConfiguration>("""{"baseUrl":"http://localhost:8080"}""")
        }
    }
}
