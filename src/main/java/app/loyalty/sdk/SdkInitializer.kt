/*
 * Builds and configures one NewRelicAppBootstrap from the host app's generated BuildConfig
 * constants and a SwiftlySdkConfiguration passed in from outside. initialize reads the version
 * name, app name, application id, version code and build type through reflection.
 * findBuildConfigClass locates the BuildConfig class, and the two getBuildConfig helpers read a
 * static field and check its type. initialize then assembles an AppConfiguration and hands it to
 * configure. The lateinit _sdk is the shared state: getSdk and every setter need initialize to
 * have run first, and once _sdk is assigned, later initialize calls do nothing.
 */
package app.loyalty.sdk

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.bootstrap.NewRelicAppBootstrap
import app.config.Platform
import app.config.ReceiptCaptureLimit
import app.config.ScanMode
import com.caltano.platform.framework.config.AmplitudeSdkConfig
import com.caltano.platform.framework.config.AppConfiguration
import com.caltano.platform.framework.config.AuthenticationConfiguration
import com.caltano.platform.framework.config.ChallengesConfiguration
import com.caltano.platform.framework.config.CouponsConfiguration
import com.caltano.platform.framework.config.DealsConfiguration
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.config.NewRelicSdkConfig
import com.caltano.platform.framework.config.PackageConfiguration
import com.caltano.platform.framework.config.PlatformConfiguration
import com.caltano.platform.framework.config.RebatesConfiguration
import com.caltano.platform.framework.config.RequestlySdkConfig
import com.caltano.platform.framework.config.RewardsConfiguration
import com.caltano.platform.framework.config.ScanConfiguration
import com.caltano.platform.framework.config.SdkConfiguration
import com.caltano.platform.framework.config.ServiceEnvironment
import com.caltano.platform.framework.config.TaxonomyConfiguration
import com.caltano.platform.framework.config.TenantConfiguration
import com.caltano.platform.framework.config.XandrSdkConfig
import com.caltano.platform.util.date.DateFormat

class SdkInitializer {
    /**
     * Assigned once in initialize; reading it before then, as getSdk and every setter do, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _sdk: NewRelicAppBootstrap
    /**
     * Combined app and SDK version built in initialize and sent as the package's versionString.
     */
    private lateinit var _sdkVersion: String

    /**
     * Only the exact string ScanOnly gives ScanOnly; ClipOnly, null, and any other spelling or
     * casing all fall back to ClipOnly.
     */
    private fun parseClipMode(value: String?): ScanMode = when (value) {
        "ScanOnly" -> ScanMode.ScanOnly
        "ClipOnly" -> ScanMode.ClipOnly
        else -> ScanMode.ClipOnly
    }

    /**
     * Tries the package name and each of its dot-separated prefixes, longest first, and returns
     * the first prefix.BuildConfig that the context's class loader can load, or logs and returns
     * null when none loads. For package com.example.app the order is com.example.app, com.example,
     * com, so a BuildConfig under a shorter package than packageName is still found.
     */
    private fun findBuildConfigClass(context: Context): String? {
        val loader = context.classLoader
        val pkg = context.packageName
        val candidates = pkg.split(".")
        // take(n) for n from 1 to size yields the growing prefixes, and reversed puts the full
        // package name first.
        val packageCandidates = (1..candidates.size)
            .map { n -> candidates.take(n).joinToString(".") }
            .reversed()

        for (candidate in packageCandidates) {
            val fullClassName = "$candidate.BuildConfig"
            try {
                loader.loadClass(fullClassName)
                Log.d("SwiftlySDK", "Found valid BuildConfig class: $fullClassName")
                return fullClassName
            } catch (_: ClassNotFoundException) {
                // Try next candidate
            }
        }
        Log.e("SwiftlySDK", "No valid BuildConfig class found in class loader")
        return null
    }

    /**
     * Reads a static Int field of the located BuildConfig. Each failure it handles surfaces as
     * IllegalStateException: no BuildConfig class, no such public field, or a value that is not an
     * Int (the IllegalArgumentException thrown for that case is caught below and rewrapped). Each
     * call repeats the class search, so initialize searches once per field it reads.
     */
    @Suppress("ThrowsCount")
    private fun getBuildConfigInt(context: Context, fieldName: String): Int {
        val actualBuildConfig = findBuildConfigClass(context)

        if (actualBuildConfig == null) {
            throw IllegalStateException(
                "Could not determine the correct BuildConfig class for this app.",
            )
        }

        Log.d(
            "SwiftlySDK",
            "Attempting to access BuildConfig: $actualBuildConfig for field: $fieldName",
        )

        return try {
            val clazz = Class.forName(actualBuildConfig)
            val field = clazz.getField(fieldName)
            // get(null) reads a static field; the Int check matches the boxed value, and a null
            // value falls to the else branch and reports null as the type.
            when (val value = field.get(null)) {
                is Int -> {
                    Log.d(
                        "SwiftlySDK",
                        "Successfully retrieved $fieldName: $value from $actualBuildConfig",
                    )
                    value
                }
                else -> throw IllegalArgumentException(
                    "Expected Int but found ${value?.javaClass?.simpleName}",
                )
            }
        } catch (e: NoSuchFieldException) {
            Log.e("SwiftlySDK", "BuildConfig field not found: $fieldName in $actualBuildConfig")
            throw IllegalStateException("Could not find BuildConfig field $fieldName in $actualBuildConfig")
        } catch (e: IllegalArgumentException) {
            Log.e(
                "SwiftlySDK",
                "Error accessing field $fieldName in $actualBuildConfig: ${e.message}",
            )
            throw IllegalStateException("Could not access BuildConfig field $fieldName in $actualBuildConfig")
        }
    }

    /**
     * Same lookup and error handling as getBuildConfigInt, but requires the field to hold a
     * String.
     */
    @Suppress("ThrowsCount")
    private fun getBuildConfigString(context: Context, fieldName: String): String {
        val actualBuildConfig = findBuildConfigClass(context)

        if (actualBuildConfig == null) {
            throw IllegalStateException(
                "Could not determine the correct BuildConfig class for this app.",
            )
        }

        Log.d(
            "SwiftlySDK",
            "Attempting to access BuildConfig: $actualBuildConfig for field: $fieldName",
        )

        return try {
            val clazz = Class.forName(actualBuildConfig)
            val field = clazz.getField(fieldName)
            when (val value = field.get(null)) {
                is String -> {
                    Log.d(
                        "SwiftlySDK",
                        "Successfully retrieved $fieldName: $value from $actualBuildConfig",
                    )
                    value
                }
                else -> throw IllegalArgumentException(
                    "Expected String but found ${value?.javaClass?.simpleName}",
                )
            }
        } catch (e: NoSuchFieldException) {
            Log.e("SwiftlySDK", "BuildConfig field not found: $fieldName in $actualBuildConfig")
            throw IllegalStateException("Could not find BuildConfig field $fieldName in $actualBuildConfig")
        } catch (e: IllegalArgumentException) {
            Log.e(
                "SwiftlySDK",
                "Error accessing field $fieldName in $actualBuildConfig: ${e.message}",
            )
            throw IllegalStateException("Could not access BuildConfig field $fieldName in $actualBuildConfig")
        }
    }

    /**
     * Throws UninitializedPropertyAccessException until initialize has assigned _sdk.
     */
    fun getSdk(): NewRelicAppBootstrap {
        return _sdk
    }

    fun initialize(
        context: Context,
        newRelicKey: String,
        sdkVersion: String,
        config: SwiftlySdkConfiguration,
        activityProvider: () -> Any?
    ) {
        // A second call returns here, so its context, key, versions, configuration and activity
        // provider are all ignored.
        if (::_sdk.isInitialized) {
            return
        }

        val appVersion = getBuildConfigString(context, "VERSION_NAME")
        // For VERSION_NAME 2.3.1 and sdkVersion 5.0 this stores 2.3.1-sdk5.0.
        this._sdkVersion = "$appVersion-sdk$sdkVersion"

        // The cast runs each time the bootstrap invokes the provider, not here; a provider
        // returning null or something other than an AppCompatActivity makes that invocation throw.
        _sdk = NewRelicAppBootstrap(context) { activityProvider() as AppCompatActivity }
        // Fixed values sit beside mapped ones. Any BUILD_TYPE other than release, in any casing,
        // marks an internal build, so debug gives true and Release gives false. serviceEnvironment
        // matches case-sensitively: Production gives PROD, Staging gives PPE, and anything else,
        // lowercase production included, gives DEV. A null clipConfiguration yields ClipOnly
        // through parseClipMode, and rewardsEnabled follows displayPoints.
        val sdkAppConfiguration =
            AppConfiguration(
                packageConfiguration =
                    PackageConfiguration(
                        appName = getBuildConfigString(context, "SWIFTLY_SDK_APP_NAME"),
                        appId = getBuildConfigString(context, "APPLICATION_ID"),
                        versionString = _sdkVersion,
                        versionCode = getBuildConfigInt(context, "VERSION_CODE"),
                        isInternalBuild =
                            !getBuildConfigString(
                                context,
                                "BUILD_TYPE",
                            ).equals("release", ignoreCase = true),
                    ),
                platformConfiguration =
                    PlatformConfiguration(
                        platform = Platform.Android,
                        osVersion = Build.VERSION.SDK_INT.toString(),
                    ),
                tenantConfiguration =
                    TenantConfiguration(
                        siteId = config.tenantConfiguration.siteId,
                        bannerId = config.tenantConfiguration.bannerId,
                        serviceEnvironment =
                            when (config.tenantConfiguration.serviceEnvironment) {
                                "Production" -> ServiceEnvironment.PROD
                                "Staging" -> ServiceEnvironment.PPE
                                else -> ServiceEnvironment.DEV
                            },
                    ),
                authenticationConfiguration = AuthenticationConfiguration(),
                scanConfiguration =
                    ScanConfiguration(
                        maxReceiptCaptures = ReceiptCaptureLimit.Ten,
                    ),
                loyaltyConfiguration =
                    LoyaltyConfiguration(
                        rebatesConfiguration =
                            RebatesConfiguration(
                                rebatesEnabled = true,
                                expiryDateFormat = DateFormat.DEFAULT,
                                rebateCtaStyle = parseClipMode(
                                    config.loyaltyConfiguration.rebatesConfiguration.clipConfiguration
                                ),
                                allRebatesBatchingRequestEnabled = true,
                                supportEmail = config.loyaltyConfiguration.rebatesConfiguration.supportEmail,
                                termsAndConditionsLink = config.loyaltyConfiguration.rebatesConfiguration.termsAndConditionsLink,
                                showBadge = config.loyaltyConfiguration.rebatesConfiguration.showBadge,
                                showPostClippingSheet = config.loyaltyConfiguration.rebatesConfiguration.showPostClippingSheet,
                                showAuthConfirmationDialogInClipOnly = config.loyaltyConfiguration.rebatesConfiguration.showAuthenticationConfirmation,
                                showAnonymousExperience = config.loyaltyConfiguration.rebatesConfiguration.showAnonymousExperience,
                            ),
                        rewardsConfiguration =
                            RewardsConfiguration(
                                rewardsEnabled = config.loyaltyConfiguration.rewardsConfiguration.displayPoints,
                            ),
                        challengesConfiguration =
                            ChallengesConfiguration(
                                true,
                            ),
                        couponsConfiguration = CouponsConfiguration(false),
                        dealsConfiguration = DealsConfiguration()
                    ),
                sdkConfiguration =
                    SdkConfiguration(
                        mapOf(
                            "NEW_RELIC_SDK" to NewRelicSdkConfig(newRelicKey),
                            "KEY_XANDR" to XandrSdkConfig(),
                            "KEY_REQUESTLY" to RequestlySdkConfig(false),
                            "KEY_AMPLITUDE" to AmplitudeSdkConfig(),
                        )
                    ),
                taxonomyConfiguration = TaxonomyConfiguration("", ""),
            )
        // Runs only once every BuildConfig read above has succeeded, since any of them throwing
        // ends initialize first.
        _sdk.configure(sdkAppConfiguration)
    }

    /**
     * True as soon as initialize assigns _sdk, which happens before the BuildConfig reads for the
     * configuration and before configure.
     */
    fun isInitialized() = ::_sdk.isInitialized

    /**
     * Forwards to setTelemetryEnabled; like the other setters below, it goes through getSdk and so
     * needs initialize first.
     */
    fun setPrimaryFlag(enabled: Boolean) {
        getSdk().setTelemetryEnabled(enabled)
    }

    /**
     * Forwards to setLoggingEnabled.
     */
    fun setSecondaryFlag(enabled: Boolean) {
        getSdk().setLoggingEnabled(enabled)
    }

    /**
     * Forwards to setBatchingEnabled.
     */
    fun setTertiaryFlag(enabled: Boolean) {
        getSdk().setBatchingEnabled(enabled)
    }

    /**
     * Any string other than ScanOnly, including ClipOnly or an unknown value, sets ClipOnly.
     */
    fun setRebateCtaMode(rebateCtaConfiguration: String) {
        getSdk().setConfiguration(parseClipMode(rebateCtaConfiguration))
    }
}
