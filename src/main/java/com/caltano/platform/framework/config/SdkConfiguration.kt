/*
 * Holds optional per-SDK settings for third-party integrations and derives which messaging and
 * place-lookup backends the app uses. Instances come from the defaults, from serialization, or
 * from a key-to-object map whose values are cast to each config type. The derived getters and the
 * Requestly check read only these fields.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class SdkConfiguration(
    val newRelicConfig: NewRelicSdkConfig? = null,
    val amplitudeConfig: AmplitudeSdkConfig = AmplitudeSdkConfig(),
    val oneSignalConfig: OneSignalSdkConfig? = null,
    val embraceConfig: EmbraceSdkConfig? = null,
    val postHogConfig: PostHogSdkConfig? = null,
    val bloomreachConfig: BloomreachSdkConfig? = null,
    val airshipConfig: AirshipSdkConfig? = null,
    val googlePlacesSdkConfig: GooglePlacesSdkConfig? = null,
    val requestlyConfig: RequestlySdkConfig = RequestlySdkConfig(),
    val appsFlyerConfig: com.caltano.platform.framework.config.AppsFlyerConfig? = null,
    val xandrSdkConfig: com.caltano.platform.framework.config.XandrSdkConfig = com.caltano.platform.framework.config.XandrSdkConfig(),
) {

    /**
     * Safe casts turn a missing or wrongly typed entry into null. The Amplitude, Requestly and
     * Xandr entries use hard casts, so the map must hold each with the right type or construction
     * throws. Bloomreach and Airship read the same key, so the stored object's type decides which
     * of the two is filled.
     */
    constructor(
        config: Map<String, Any?>,
    ) : this(
        newRelicConfig = config[KEY_NEW_RELIC] as? NewRelicSdkConfig,
        amplitudeConfig = config[KEY_AMPLITUDE] as AmplitudeSdkConfig,
        oneSignalConfig = config[KEY_ONE_SIGNAL] as? OneSignalSdkConfig,
        embraceConfig = config[KEY_EMBRACE] as? EmbraceSdkConfig,
        postHogConfig = config[KEY_POSTHOG] as? PostHogSdkConfig,
        bloomreachConfig = config[KEY_BLOOMREACH] as? BloomreachSdkConfig,
        airshipConfig = config[KEY_BLOOMREACH] as? AirshipSdkConfig,
        googlePlacesSdkConfig = config[KEY_GOOGLE_PLACES] as? GooglePlacesSdkConfig,
        requestlyConfig = config[KEY_REQUESTLY] as RequestlySdkConfig,
        appsFlyerConfig = config[KEY_APPS_FLYER] as? com.caltano.platform.framework.config.AppsFlyerConfig,
        xandrSdkConfig = config[KEY_XANDR] as com.caltano.platform.framework.config.XandrSdkConfig,
    )

    /**
     * The first non-null config wins in this order, so with Airship and OneSignal both set the
     * result is Airship.
     */
    val messagingBackend
        get() = when {
            bloomreachConfig != null -> MessagingBackend.Bloomreach
            airshipConfig != null -> MessagingBackend.Airship
            oneSignalConfig != null -> MessagingBackend.OneSignal
            else -> MessagingBackend.None
        }

    val storeAutoCompleteBackend
        get() = when {
            googlePlacesSdkConfig != null -> PlacesSource.GooglePlaces
            else -> PlacesSource.None
        }

    /**
     * Both conditions must hold, so an enabled Requestly config has no effect outside an internal
     * build.
     */
    fun isRequestlyEnabled(packageConfiguration: PackageConfiguration) : Boolean {
        return requestlyConfig.enabled && packageConfiguration.isInternalBuild
    }

    companion object {

        /**
         * Every nullable config is null here, so both derived backends resolve to None.
         */
        fun createDefault(): SdkConfiguration {
            return SdkConfiguration()
        }

        const val KEY_NEW_RELIC = "NEW_RELIC_SDK"
        const val KEY_AMPLITUDE = "KEY_AMPLITUDE"
        const val KEY_ONE_SIGNAL = "KEY_ONE_SIGNAL"
        const val KEY_EMBRACE = "KEY_EMBRACE"
        const val KEY_POSTHOG = "KEY_POSTHOG"
        const val KEY_BLOOMREACH = "KEY_BLOOMREACH"
        /**
         * This aliases the Bloomreach key, so both configs share one map entry.
         */
        const val KEY_AIRSHIP = KEY_BLOOMREACH
        const val KEY_GOOGLE_PLACES = "KEY_GOOGLE_PLACES"
        const val KEY_XANDR = "KEY_XANDR"
        const val KEY_REQUESTLY = "KEY_REQUESTLY"
        const val KEY_APPS_FLYER = "APPS_FLYER"
    }
}
