/*
 * Bridges JavaScript calls to a native loyalty SDK through React Native. initializeWithConfig
 * turns a ReadableMap into tenant and loyalty configuration objects, fills each absent section or
 * key from the companion defaults, and hands the result to sdkProvider. Each other bridge method
 * launches a coroutine on the shared main-dispatcher scope that calls the SDK from sdkProvider,
 * sets a listener flag, or emits a device event back to JavaScript. Because that work runs on the
 * main thread, the listener flags are written and read only there. invalidate cancels the scope,
 * which stops running collectors and keeps later launches from running.
 */
package com.caltano.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.core.getLogger
import app.loyalty.sdk.SdkChallengesConfiguration
import app.loyalty.sdk.SdkDealsConfiguration
import app.loyalty.sdk.SdkInitializer
import app.loyalty.sdk.SdkLoyaltyConfiguration
import app.loyalty.sdk.SdkRebatesConfiguration
import app.loyalty.sdk.SdkRewardsConfiguration
import app.loyalty.sdk.SwiftlySdkConfiguration
import app.loyalty.sdk.SdkTenantConfiguration
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is internal, so code outside this Kotlin module cannot create an instance
 * directly.
 */
class SwiftlyLoyaltySdkModule internal constructor(
    private val reactContext: ReactApplicationContext,
    private val sdkProvider: SdkInitializer
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * The lazy value has no synchronization, which holds up because every access shown happens
     * inside a coroutine on the main dispatcher.
     */
    private val emitter by lazy(LazyThreadSafetyMode.NONE) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    }
    /**
     * With a SupervisorJob, a failure in one launched coroutine does not cancel the scope or its
     * other children.
     */
    private val mainThreadScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * These flags are set by the matching subscribe methods and are never reset, so once a
     * listener is registered, later events are always forwarded.
     */
    private var nearbyStoreSelectionListenerSet = false
    private var authListenerSet = false

    /**
     * React Native exposes the module to JavaScript under this name.
     */
    override fun getName(): String = NAME

    /**
     * Cancelling first ends collectors that are still running before the base class tears down the
     * module.
     */
    override fun invalidate() {
        mainThreadScope.cancel()
        super.invalidate()
    }

    @ReactMethod
    fun initializeWithConfig(
        newRelicKey: String,
        sdkVersion: String,
        config: ReadableMap,
        onSuccess: Callback,
        onError: Callback
    ) {
        // Each path through this coroutine invokes exactly one of onSuccess or onError.
        mainThreadScope.launch {
            // When tenantConfiguration is absent, the exception thrown below is caught here, so
            // JavaScript gets the failure through onError and the exception does not escape the
            // coroutine.
            try {
                // Required tenant configuration
                val tenantConfigMap = config.getMap("tenantConfiguration")
                    ?: throw IllegalArgumentException("tenantConfiguration is missing or invalid")

                // A null value for any tenant key becomes an empty string, and no further check is
                // made here.
                val tenantConfiguration =
                    SdkTenantConfiguration(
                        siteId = tenantConfigMap.getString("siteId") ?: "",
                        bannerId = tenantConfigMap.getString("bannerId") ?: "",
                        serviceEnvironment = tenantConfigMap.getString("serviceEnvironment") ?: ""
                    )

                // Optional loyalty configuration with proper defaults
                val loyaltyConfiguration = config.getMap("loyaltyConfiguration")?.let { loyaltyMap ->
                    // Parse rebates configuration
                    val rebatesConfiguration = parseRebatesConfiguration(loyaltyMap)

                    // Parse rewards configuration
                    val rewardsConfiguration = parseRewardsConfiguration(loyaltyMap)

                    // Parse deals configuration
                    val dealsConfiguration = parseDealsConfiguration(loyaltyMap)

                    // Parse challenges configuration
                    val challengesConfiguration = parseChallengesConfiguration(loyaltyMap)

                    // This object is built only when loyaltyConfiguration is present, and each
                    // section then falls back to its own default on its own; a missing
                    // loyaltyConfiguration uses the complete default object.
                    SdkLoyaltyConfiguration(
                        rebatesConfiguration = rebatesConfiguration,
                        rewardsConfiguration = rewardsConfiguration,
                        dealsConfiguration = dealsConfiguration,
                        challengesConfiguration = challengesConfiguration
                    )
                } ?: defaultLoyaltyConfiguration


                // The tenant part is always parsed from the input, while the loyalty part may be
                // entirely defaults.
                val sdkConfiguration = SwiftlySdkConfiguration(
                    loyaltyConfiguration = loyaltyConfiguration,
                    tenantConfiguration = tenantConfiguration
                )

                // The trailing lambda is evaluated only when the SDK calls it, so it returns
                // whatever activity is current at that moment, which can be null.
                sdkProvider.initialize(
                    reactContext.applicationContext,
                    newRelicKey,
                    sdkVersion,
                    sdkConfiguration
                ) { reactContext.currentActivity }
                // This is reached only if initialize returns without throwing.
                onSuccess("Swiftly SDK initialization successful")

            } catch (e: Exception) {
                getLogger().d { "SDK init error ${e.message}" }
                // A null exception message leaves the text after the colon empty.
                onError("Swiftly SDK initialization error: ${e.message ?: ""}")
            }
        }
    }

    /**
     * Each key falls back to its default on its own; for example, a map holding only
     * showBadge=false gives showBadge false, clipConfiguration "ClipOnly" and true for the other
     * flags.
     */
    private fun parseRebatesConfiguration(loyaltyMap: ReadableMap): SdkRebatesConfiguration {
        return loyaltyMap.getMap("rebatesConfiguration")?.let { rebatesMap ->
            SdkRebatesConfiguration(
                supportEmail = rebatesMap.getString("supportEmail")
                    ?: defaultRebatesConfiguration.supportEmail,
                termsAndConditionsLink = rebatesMap.getString("termsAndConditionsLink")
                    ?: defaultRebatesConfiguration.termsAndConditionsLink,
                clipConfiguration = rebatesMap.getString("clipConfiguration")
                    ?: defaultRebatesConfiguration.clipConfiguration,
                false, // not configurable from JS
                showAnonymousExperience = rebatesMap.getBooleanKeyOrDefault(
                    "showAnonymousExperience", defaultRebatesConfiguration.showAnonymousExperience
                ),
                showLanvoRaInHorizontalWidget = rebatesMap.getBooleanKeyOrDefault(
                    "showLanvoRaInHorizontalWidget",
                    defaultRebatesConfiguration.showLanvoRaInHorizontalWidget
                ),
                showPostClippingSheet = rebatesMap.getBooleanKeyOrDefault(
                    "showPostClippingSheet",
                    defaultRebatesConfiguration.showPostClippingSheet
                ),
                showBadge = rebatesMap.getBooleanKeyOrDefault(
                    "showBadge",
                    defaultRebatesConfiguration.showBadge
                ),
                showAuthenticationConfirmation = rebatesMap.getBooleanKeyOrDefault(
                    "showAuthenticationConfirmation", defaultRebatesConfiguration.showAuthenticationConfirmation
                ),
            )
        } ?: defaultRebatesConfiguration

    }

    /**
     * A rewardsConfiguration map without displayPoints still gives true, the same value an absent
     * map gives.
     */
    private fun parseRewardsConfiguration(loyaltyMap: ReadableMap): SdkRewardsConfiguration {
        return loyaltyMap.getMap("rewardsConfiguration")?.let { rewardsMap ->
            SdkRewardsConfiguration(
                displayPoints = rewardsMap.getBooleanKeyOrDefault(
                    "displayPoints",
                    defaultRewardsConfiguration.displayPoints
                )
            )
        } ?: defaultRewardsConfiguration
    }

    /**
     * Only whether dealsConfiguration is present picks the branch, and the map's contents are not
     * read.
     */
    private fun parseDealsConfiguration(loyaltyMap: ReadableMap): SdkDealsConfiguration {
        return loyaltyMap.getMap("dealsConfiguration")?.let {
            SdkDealsConfiguration(false, false)
        } ?: defaultDealsConfiguration
    }

    /**
     * As with deals, only whether challengesConfiguration is present matters, and its contents are
     * not read.
     */
    private fun parseChallengesConfiguration(loyaltyMap: ReadableMap): SdkChallengesConfiguration {
        return loyaltyMap.getMap("challengesConfiguration")?.let {
            SdkChallengesConfiguration(enabled = false)
        } ?: defaultChallengesConfiguration
    }

    /**
     * The default is used only when the key is missing entirely, so an explicit false from
     * JavaScript overrides a default of true.
     */
    private fun ReadableMap.getBooleanKeyOrDefault(
        key: String,
        default: Boolean
    ): Boolean = if (hasKey(key)) getBoolean(key) else default

    @ReactMethod
    fun logTelemetryEvent(eventType: String, parameters: ReadableMap) {
        // Null parameter values are replaced by the "[null]" string, so the SDK receives a map
        // with non-null values.
        mainThreadScope.launch { sdkProvider.getSdk().trackEvent(eventType, parameters.toNonNullAnyMap()) }
    }

    @ReactMethod
    fun clearUserData(onSuccess: Callback) {
        mainThreadScope.launch {
            // onSuccess is called only after runStartupTasks returns, so JavaScript sees
            // completion after the SDK work and not when the call is queued.
            sdkProvider.getSdk().runStartupTasks()
            onSuccess()
        }

    }

    @ReactMethod
    fun setToken(requestId: String, token: String) {
        mainThreadScope.launch {
            // The token is passed along with the requestId, which pairs it with the matching
            // request on the SDK side.
            sdkProvider.getSdk().setTokenForRequest(requestId, token)
        }
    }

    @ReactMethod
    fun subscribeToTokenRefresh() {
        mainThreadScope.launch {
            // Each call launches its own collector, and every value it produces is emitted as a
            // tokenRefresh event until the scope is cancelled.
            sdkProvider.getSdk().collectRefreshTokens { emitter.emit("tokenRefresh", it) }
        }
    }

    @ReactMethod
    fun setTelemetryUserId(requestId: String, telemetryUserId: String) {
        mainThreadScope.launch {
            // The user id is keyed by requestId, in the same way as setToken.
            sdkProvider.getSdk().setUserIdForRequest(requestId, telemetryUserId)
        }
    }

    @ReactMethod
    fun getTelemetryUserId(onSuccess: Callback) {

        mainThreadScope.launch {
            // The callback receives the value from getSessionId.
            val sessionId = sdkProvider.getSdk().getSessionId()
            onSuccess(sessionId)
        }
    }

    @ReactMethod
    fun subscribeToTelemetryEvents() {
        mainThreadScope.launch {
            // Like the token collector, each call adds another collector that emits telemetryEvent
            // events.
            sdkProvider.getSdk().collectTelemetryEvents { emitter.emit("telemetryEvent", it) }
        }
    }

    @ReactMethod
    fun subscribeToTelemetryUserIdRequest() {
        mainThreadScope.launch {
            // Values from collectSessionTokens reach JavaScript as telemetryUserIdRequest events.
            sdkProvider.getSdk().collectSessionTokens { emitter.emit("telemetryUserIdRequest", it) }
        }
    }

    @ReactMethod
    fun subscribeToAuthCallback() {
        mainThreadScope.launch {
            println("SwiftlyLoyaltySdkModule subscribeToAuthCallback")
            // Setting the flag inside a main-thread launch orders it before any
            // onAuthCallbackReceived that is queued later.
            authListenerSet = true
        }
    }

    @ReactMethod
    fun subscribeToNearbyStoreSelection() {
        mainThreadScope.launch {
            // The flag only gates onNearbyStoreSelected, and no collector is started here.
            nearbyStoreSelectionListenerSet = true
        }
    }

    @ReactMethod
    fun onNearbyStoreSelected(storeId: String) {
        // The flag is read on the main thread after any earlier-queued subscribe launch.
        // Selections received before subscribing are dropped.
        mainThreadScope.launch {
            if (nearbyStoreSelectionListenerSet) {
                emitter.emit("nearbyStoreSelected", storeId)
            }
        }
    }

    @ReactMethod
    fun onAuthCallbackReceived() {
        mainThreadScope.launch {
            // As with store selection, an auth callback that arrives before
            // subscribeToAuthCallback is dropped.
            if (authListenerSet) {
                println("SwiftlyLoyaltySdkModule onAuthCallbackReceived")
                emitter.emit("authCallback", "onAuthCallbackReceived")
            }
        }
    }

    @ReactMethod
    fun updateRebateShowPostClippingSheet(value: Boolean) {
        mainThreadScope.launch {
            // Each update runs in its own main-thread launch, so repeated calls reach the provider
            // in the order JavaScript made them.
            sdkProvider.setTertiaryFlag(value)
        }

    }

    @ReactMethod
    fun updateRebateShowBadgeConfiguration(value: Boolean) {
        mainThreadScope.launch {
            sdkProvider.setSecondaryFlag(value)
        }
    }

    @ReactMethod
    fun updateRebateCtaConfiguration(rebateCtaConfiguration: String) {
        mainThreadScope.launch {
            // The string is passed through without validation.
            sdkProvider.setRebateCtaMode(rebateCtaConfiguration)
        }
    }

    @ReactMethod
    fun updateHorizontalRebatesWidgetCashbackRow(value: Boolean) {
        mainThreadScope.launch {
            sdkProvider.setPrimaryFlag(value)
        }
    }

    /**
     * For example, a map holding a to null and b to "x" becomes a to "[null]" and b to "x".
     */
    fun ReadableMap.toNonNullAnyMap(defaultForNull: Any = "[null]"): Map<String, Any> =
        toHashMap().mapValues { it.value ?: defaultForNull }

    /**
     * The defaults are shared by every instance of the module and are used whenever the input
     * leaves a section or key out.
     */
    companion object {
        private const val NAME = "SwiftlyLoyaltySdk"
        private const val EVENT_NAME = "event_name"
        private const val RECEIPT_ID = "receipt_id"

        /**
         * The unnamed false argument matches the fixed false that parseRebatesConfiguration
         * passes, so parsed and default rebates agree in that position.
         */
        private val defaultRebatesConfiguration = SdkRebatesConfiguration(
            supportEmail = "",
            termsAndConditionsLink = "",
            clipConfiguration = "ClipOnly",
            false,
            showAnonymousExperience = true,
            showLanvoRaInHorizontalWidget = true,
            showPostClippingSheet = true,
            showBadge = true,
            showAuthenticationConfirmation = true,
        )
        private val defaultRewardsConfiguration = SdkRewardsConfiguration(
            displayPoints = true
        )
        private val defaultChallengesConfiguration = SdkChallengesConfiguration(
            enabled = false
        )
        private val defaultDealsConfiguration = SdkDealsConfiguration(
            false,
            false
        )
        /**
         * The parsers return these same default objects whenever a section is missing, so a config
         * without loyaltyConfiguration and one with an empty loyaltyConfiguration map produce
         * equal values.
         */
        private val defaultLoyaltyConfiguration = SdkLoyaltyConfiguration(
            rebatesConfiguration = defaultRebatesConfiguration,
            rewardsConfiguration = defaultRewardsConfiguration,
            dealsConfiguration = defaultDealsConfiguration,
            challengesConfiguration = defaultChallengesConfiguration
        )
    }
}
