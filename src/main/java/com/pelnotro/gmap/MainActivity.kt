/*
 * Hosts the React Native root component "gmap" and forwards notification taps to JavaScript. A tap
 * arrives as an intent carrying a notificationPayload JSON string. handleAjoNotificationPayload
 * reads that string from the activity's current intent, flattens it into a string map and emits it
 * as the onAJONotificationClick event. On a cold start, onCreate either emits at once or waits for
 * the React context through a one-shot listener. For an already running activity, onNewIntent
 * swaps in the new intent first so the handler reads the new payload.
 */
package com.pelnotro.gmap

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.facebook.react.ReactActivity
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.DeviceEventManagerModule
import org.json.JSONObject
import resources.AppTheme
import splashscreen.SplashScreen

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "gmap"

    override fun createReactActivityDelegate(): DefaultReactActivityDelegate? =
        mainComponentName?.let { DefaultReactActivityDelegate(this, it, fabricEnabled) }

    /**
     * Reads getIntent(), so a caller must set the intent it wants handled before calling. If
     * either the context or the payload is missing, the event is not sent and only a log line
     * remains.
     */
    fun handleAjoNotificationPayload() {
    val payloadJson = intent.getStringExtra("notificationPayload")

    val reactHost = (application as MainApplication).reactNativeHost.reactInstanceManager
    val reactContext = reactHost.currentReactContext

    //Send payload back to RN
    if (reactContext != null && payloadJson != null) {
      val map = Arguments.createMap()
      val jsonObject = JSONObject(payloadJson)

      // Only top-level keys are copied, and every value is stored as text: for example, {"id":5}
      // becomes id → "5".
      jsonObject.keys().forEach { key ->
        map.putString(key, jsonObject.getString(key))
      }

      reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        .emit("onAJONotificationClick", map)
      Log.d("TAG","AJO payloadJson callback sent to RN from native")
    } else {
      Log.d("TAG","AJO payloadJson callback error")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    SplashScreen.show(this, AppTheme.SPLASH)
    SplashScreen.setEnabled(true)
    // Passing null means no saved instance state is handed to the superclass.
    super.onCreate(null)
    val fromAJONotification = intent.getBooleanExtra("fromAJONotification", false)
    val fromTerminatedState = intent.getBooleanExtra("fromTerminatedState", false)
    // Both flags must be true. A notification launch without fromTerminatedState is not handled
    // here.
    if (fromAJONotification && fromTerminatedState) {
      val reactInstanceManager = (application as MainApplication).reactNativeHost.reactInstanceManager
      if (reactInstanceManager.currentReactContext != null) {
        handleAjoNotificationPayload()
      } else {
        reactInstanceManager.addReactInstanceEventListener(object : ReactInstanceEventListener {
          override fun onReactContextInitialized(context: ReactContext) {
            // The listener removes itself before handling, so the payload is emitted once even if
            // the context is initialised again later.
            reactInstanceManager.removeReactInstanceEventListener(this)
            handleAjoNotificationPayload()
          }
        })
      }
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)

    // fromTerminatedState is not checked here; any intent flagged fromAJONotification is handled.
    if (intent.getBooleanExtra("fromAJONotification", false)) {
      handleAjoNotificationPayload()
    }
  }

}
