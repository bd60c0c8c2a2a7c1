/*
 * Holds the base URLs for the platform, ads, analytics and static-content services, plus an
 * environment label, with one fixed preset per environment read through the companion.
 */
package com.caltano.platform.framework.config

import app.config.serializers.RequestBuilderApi
import kotlinx.serialization.Serializable

// Every value is required; the defaults only exist so that leaving one out fails with "required".
@Serializable(with = RequestBuilderApi::class)
data class ServiceEnvironmentConfiguration(val baseUrl: String = error("required"), val adsBaseUrl: String = error("required"), val analyticsBaseUrl: String = error("required"), val type: String = error("required"), val staticContentBaseUrl: String = error("required")) {
    companion object {
        /**
         * Arguments are positional in the order baseUrl, adsBaseUrl, analyticsBaseUrl, type,
         * staticContentBaseUrl, and type repeats the matching ServiceEnvironment name.
         */
        private val DEV = ServiceEnvironmentConfiguration("https://develop.platform-api.example", "https://a.dev.ads-service.example", "https://events.dev.content-service.example", "DEV", "https://assets.dev.content-service.example/assets")

        private val PPE = ServiceEnvironmentConfiguration("https://preprod.platform-api.example", "https://a.ppe.ads-service.example", "https://events.ppe.content-service.example", "PPE", "https://assets.ppe.content-service.example/assets")

        private val PROD = ServiceEnvironmentConfiguration("https://prod.platform-api.example", "https://a.ads-service.example", "https://events.content-service.example", "PROD", "https://assets.content-service.example/assets")

        /**
         * Each getter returns the one shared private instance, so every read gives the same
         * object, and copy() builds a changed variant without altering it.
         */
        val dev: ServiceEnvironmentConfiguration
            get() = DEV

        val ppe: ServiceEnvironmentConfiguration
            get() = PPE

        val prod: ServiceEnvironmentConfiguration
            get() = PROD
    }
}
