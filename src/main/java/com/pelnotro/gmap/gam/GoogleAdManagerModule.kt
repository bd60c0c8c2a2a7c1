package com.pelnotro.gmap.gam

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Native module for Google Ad Manager
 * Handles ad loading, caching, click/impression recording, and Google Mobile Ads SDK initialization
 *
 * Each ad loads independently and caches by adUnitId (not format string)
 */
class GoogleAdManagerModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  // Each ad loads independently and is cached by adUnitId (not by format)
  private val adLoaders = ConcurrentHashMap<String, AdLoader>()
  private val adCache = ConcurrentHashMap<String, NativeCustomFormatAd>()

  override fun getName(): String {
    // JS looks the module up by this name, so changing it breaks the JS side.
    return "RNGoogleAdManager"
  }

  /**
   * Initialize Google Mobile Ads SDK with consent settings
   */
  @ReactMethod
  fun initialize(promise: Promise) {
    // A consent failure is only logged, so SDK initialization is still attempted and the promise
    // still settles.
    try {
      configureConsentSettings()
    } catch (e: Exception) {
      Log.e(TAG, "Consent configuration failed at init, proceeding with SDK init", e)
    }

    try {
      MobileAds.initialize(reactContext.applicationContext) { initializationStatus ->
        Log.d(TAG, "Google Mobile Ads SDK initialized")
        // The promise resolves only from the SDK completion callback, and it is rejected only if
        // initialize throws synchronously.
        promise.resolve(null)
      }
    } catch (e: Exception) {
      Log.e(TAG, "Failed to initialize Mobile Ads SDK", e)
      promise.reject("INIT_FAILED", "Failed to initialize Mobile Ads SDK: ${e.message}", e)
    }
  }

  /**
   * Load a native ad
   * Cached by adUnitId
   */
  @ReactMethod
  fun loadAd(adUnitId: String, formatIds: ReadableArray, customTargeting: ReadableMap?, promise: Promise) {
    try {
      val context = reactContext.applicationContext

      val adRequest = AdManagerAdRequest.Builder().apply {
        customTargeting?.let { targeting ->
          val iterator = targeting.keySetIterator()
          while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            // Targeting entries whose value is null are skipped rather than sent.
            targeting.getString(key)?.let { value ->
              addCustomTargeting(key, value)
            }
          }
        }
      }.build()

      val adLoaderBuilder = AdLoader.Builder(context, adUnitId).apply {
        // One flag is shared by every format listener and the failure listener, so each loadAd
        // call settles its promise exactly once, whichever outcome arrives first.
        val loadCompleted = AtomicBoolean(false)

        // Register each format handler
        for (i in 0 until formatIds.size()) {
          // Null entries in formatIds are skipped, so no listener is registered for them.
          val formatId = formatIds.getString(i)
          if (formatId != null) {
            forCustomFormatAd(
              formatId,
              NativeCustomFormatAd.OnCustomFormatAdLoadedListener { ad ->
                adLoaders.remove(adUnitId)
                // Only the first outcome (loaded or failed) settles the promise
                if (loadCompleted.compareAndSet(false, true)) {
                  // A second load for the same adUnitId replaces the earlier ad, so the old one is
                  // destroyed first rather than left in memory.
                  adCache[adUnitId]?.destroy()
                  adCache[adUnitId] = ad
                  val result = buildAdMap(ad)
                  // Written after the assets, so an asset that is itself named "formatId" is
                  // overwritten by the matched format id.
                  result.putString("formatId", formatId)
                  promise.resolve(result)
                }
              },
              NativeCustomFormatAd.OnCustomClickListener { _, assetName: String ->
                Log.d(TAG, "Ad clicked: assetName=$assetName adUnitId=$adUnitId")
                val event = Arguments.createMap().apply {
                  putString("adUnitId", adUnitId)
                  putString("assetName", assetName)
                }
                emitEvent(EVENT_AD_CLICKED, event)
              }
            )
          }
        }

        withAdListener(object : AdListener() {
          override fun onAdFailedToLoad(error: LoadAdError) {
            adLoaders.remove(adUnitId)
            if (loadCompleted.compareAndSet(false, true)) {
              Log.e(TAG, "Ad failed to load for adUnitId=$adUnitId: ${error.message}")
              promise.reject("AD_LOAD_FAILED", error.message)
            }
          }
        })
      }

      val adLoader = adLoaderBuilder.build()
      // Holds the loader until an outcome arrives. A later loadAd for the same adUnitId overwrites
      // this entry, and either outcome removes whatever entry is there.
      adLoaders[adUnitId] = adLoader
      adLoader.loadAd(adRequest)

    } catch (e: Exception) {
      Log.e(TAG, "Failed to load ad for adUnitId=$adUnitId", e)
      promise.reject("LOAD_FAILED", "Failed to load ad: ${e.message}", e)
    }
  }

  /**
   * Record click on an ad asset
   */
  @ReactMethod
  fun performClick(adUnitId: String, assetName: String, promise: Promise) {
    // Clicks need an ad cached by a successful loadAd. Before that, or after destroy, the call
    // rejects with AD_NOT_FOUND.
    val ad = adCache[adUnitId]
    if (ad == null) {
      promise.reject("AD_NOT_FOUND", "No ad found for adUnitId: $adUnitId")
      return
    }

    try {
      ad.performClick(assetName)
      promise.resolve(null)
    } catch (e: Exception) {
      Log.e(TAG, "Failed to perform click for adUnitId=$adUnitId assetName=$assetName", e)
      promise.reject("CLICK_FAILED", "Failed to perform click: ${e.message}", e)
    }
  }

  /**
   * Record impression for an ad and emit an impression event
   */
  @ReactMethod
  fun recordImpression(adUnitId: String, promise: Promise) {
    val ad = adCache[adUnitId]
    if (ad == null) {
      promise.reject("AD_NOT_FOUND", "No ad found for adUnitId: $adUnitId")
      return
    }

    try {
      ad.recordImpression()
      val event = Arguments.createMap().apply {
        putString("adUnitId", adUnitId)
      }
      // The event is sent only after recordImpression returns without throwing, so JS never sees
      // an impression that failed to record.
      emitEvent(EVENT_AD_IMPRESSION, event)
      promise.resolve(null)
    } catch (e: Exception) {
      Log.e(TAG, "Failed to record impression for adUnitId=$adUnitId", e)
      promise.reject("IMPRESSION_FAILED", "Failed to record impression: ${e.message}", e)
    }
  }

  /**
   * Destroy an ad loader and its cached native ad.
   */
  @ReactMethod
  fun destroy(adUnitId: String, promise: Promise) {
    // Always resolves, even when nothing is cached or destroying throws, so repeated calls are
    // harmless.
    adLoaders.remove(adUnitId)
    val ad = adCache.remove(adUnitId)
    if (ad != null) {
      try {
        ad.destroy()
      } catch (e: Exception) {
        Log.e(TAG, "Failed to destroy ad for adUnitId=$adUnitId", e)
      }
    }
    promise.resolve(null)
  }

  /**
   * Required for RN NativeEventEmitter
   */
  @ReactMethod
  fun addListener(eventName: String) {
    // Required for RN NativeEventEmitter but not used
  }

  /**
   * Required for RN NativeEventEmitter
   */
  @ReactMethod
  fun removeListeners(count: Int) {
    // Required for RN NativeEventEmitter but not used
  }

  /**
   * Emit event to JavaScript
   */
  private fun emitEvent(eventName: String, params: WritableMap) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  }

  /**
   * Update GAM consent settings dynamically after SDK has been initialized.
   *
   * @param marketingConsent true if user allows personalized ads, false otherwise
   */
  @ReactMethod
  fun updateConsentSettings(marketingConsent: Boolean, promise: Promise) {
    try {
      // The new state is read from the global request configuration, so it applies to requests
      // made after this call. Ads already in the cache keep what they were loaded with.
      updateGAMConsentSettings(marketingConsent)
      Log.d(TAG, "GAM consent updated dynamically - marketingConsent=$marketingConsent")
      promise.resolve(null)
    } catch (e: Exception) {
      Log.e(TAG, "Failed to update consent settings", e)
      promise.reject("CONSENT_UPDATE_FAILED", "Failed to update consent settings: ${e.message}", e)
    }
  }

  /**
   * Configure initial consent settings with safe defaults.
   * Personalization is disabled until consent settings are updated.
   */
  private fun configureConsentSettings() {
    // Start with non-personalized ads until we know user's consent
    updateGAMConsentSettings(marketingConsent = false)
    Log.d(TAG, "Initial GAM consent configured - personalization disabled (safe default)")
  }

  /**
   * Apply GAM consent settings.
   *
   * Controls:
   * - PublisherPrivacyPersonalizationState (ENABLED or DISABLED)
   *   Determines whether GAM can use personalized advertising data for ad requests
   *
   * @param marketingConsent true to enable personalized ads, false to disable
   */
  private fun updateGAMConsentSettings(marketingConsent: Boolean) {
    val personalizationState = if (marketingConsent) {
      RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED
    } else {
      RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED
    }

    // Building from the current configuration keeps any other request settings, and only the
    // personalization state changes.
    val configuration = MobileAds.getRequestConfiguration().toBuilder()
      .setPublisherPrivacyPersonalizationState(personalizationState)
      .build()

    MobileAds.setRequestConfiguration(configuration)
    Log.d(TAG, "GAM personalization state set to $personalizationState - marketingConsent=$marketingConsent")
  }

  /**
   * Builds a writable map from the text and image assets of a loaded ad, plus its AdChoices image.
   */
  private fun buildAdMap(ad: NativeCustomFormatAd): WritableMap {
    val map = Arguments.createMap()
    // A null asset list yields a map holding only the AdChoices entry, if there is one.
    for (assetName in ad.availableAssetNames ?: emptyList()) {
      val text = ad.getText(assetName)
      // Text wins over an image under the same asset name, and assets with neither are left out.
      if (text != null) {
        map.putString(assetName, text.toString())
      } else {
        val image = ad.getImage(assetName)
        if (image != null) {
          val imageMap = Arguments.createMap().apply {
            // A missing uri becomes an empty string, so JS always receives a string field.
            putString("uri", image.uri?.toString() ?: "")
            putDouble("scale", image.scale)
          }
          map.putMap(assetName, imageMap)
        }
      }
    }
    // Read by its fixed name, outside the loop, and it replaces any loop entry with the same key.
    val adChoicesImage = ad.getImage(ASSET_AD_CHOICES)
    if (adChoicesImage != null) {
      val imageMap = Arguments.createMap().apply {
        putString("uri", adChoicesImage.uri?.toString() ?: "")
        putDouble("scale", adChoicesImage.scale)
      }
      map.putMap(ASSET_AD_CHOICES, imageMap)
    }
    return map
  }

  companion object {
    private val TAG = GoogleAdManagerModule::class.java.simpleName

    /**
     * These names must match the listeners registered in JS.
     */
    private const val EVENT_AD_CLICKED = "onAdClicked"
    private const val EVENT_AD_IMPRESSION = "onAdImpression"
    private const val ASSET_AD_CHOICES = "adChoicesImage"
  }

}
