/*
 * Exposes Adobe Campaign Classic calls to React Native JavaScript, with each bridged method
 * settling the Promise it is given. configure attaches the current activity's Application to
 * MobileCore, then makes its SDK calls. registerDevice waits on the main thread before
 * registering. The two tracking methods pass on only the string-valued entries of the notification
 * map.
 */
package com.pelnotro.gmap.acp

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.adobe.marketing.mobile.CampaignClassic
import com.adobe.marketing.mobile.MobileCore
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

class AdobeCampaignModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  /**
   * JavaScript finds this module under this name.
   */
  override fun getName(): String = "RNAdobeCampaign"

  @ReactMethod
  fun configure(key: String, promise: Promise) {
    // currentActivity is null when no activity is attached, so configure fails early rather than
    // calling the SDK without an Application.
    val app = currentActivity?.application
    if (app == null) {
      promise.reject(Exception("ACP Error: No current activity"))
      return
    }

    Log.d(TAG, "Initializing ACP")
    MobileCore.setApplication(app)
    
    try {
      CampaignClassic.c()
      // The promise resolves only inside this callback; exceptions thrown synchronously in the try
      // block reject it instead.
      MobileCore.h {
        MobileCore.c(key)
        Log.d(TAG, "Initialized ACP")
        promise.resolve(null)
      }
    } catch (error: Exception) {
      promise.reject(error)
    }
  }

  @ReactMethod
  fun registerDevice(fcmToken: String, userId: String, promise: Promise) {
    // Explicitly hold off on ACP registration
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({
      // Runs on the main looper about 2000 ms after the call; the promise settles from the SDK's
      // success flag, with an empty extra-data map.
      CampaignClassic.registerDevice(fcmToken, userId, hashMapOf<String, Any?>()) { success ->
        if (success) {
          Log.d(TAG, "Registered device")
          promise.resolve(null)
        } else {
          promise.reject(Exception("ACP Error: Problem registering device"))
        }
      }
    }, 2000)
  }

  @ReactMethod
  fun trackNotificationClick(notification: ReadableMap, promise: Promise) {
    // The promise resolves right after this call, with no result from the SDK.
    CampaignClassic.d(MapUtils.toStringMap(notification))
    Log.d(TAG, "Tracked notification clicked")
    promise.resolve(null)
  }

  @ReactMethod
  fun trackNotificationReceive(notification: ReadableMap, promise: Promise) {
    CampaignClassic.e(MapUtils.toStringMap(notification))
    Log.d(TAG, "Tracked notification received")
    promise.resolve(null)
  }

  companion object MapUtils {
    private val TAG = AdobeCampaignModule::class.java.simpleName

    // Keeps only the entries whose values are strings
    private fun toStringMap(readableMap: ReadableMap): Map<String, String> {
      val result: MutableMap<String, String> = mutableMapOf()
      val iterator = readableMap.keySetIterator()
      while (iterator.hasNextKey()) {
        val key: String = iterator.nextKey()
        when (readableMap.getType(key)) {
          // A string type with a null value is skipped. For example, {id: "a", count: 3} becomes
          // {id: "a"}.
          ReadableType.String -> readableMap.getString(key)?.let { result[key] = it }
          else -> {}
        }
      }
      return result
    }
  }
}
