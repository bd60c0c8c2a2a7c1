/*
 * Receives Firebase Cloud Messaging pushes and, only when React Native already has a running
 * context, passes the message's data to AdobeCampaignModule. If checkIfAJONotification accepts the
 * data, the message is queued and then shown with an intent aimed at MainActivity. The context
 * comes from MainApplication's reactNativeHost. Without a context the message is only logged. Any
 * exception is caught and logged so one bad message does not end the service.
 */
package com.pelnotro.gmap

import android.content.Intent
import android.util.Log
import com.pelnotro.gmap.aep.AdobeCampaignModule
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class GmapFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * A null map yields an empty map. Each entry is copied as a string entry.
     */
    fun Map<String, String>?.toReadableMap(): ReadableMap {
        val map = Arguments.createMap()
        this?.forEach { (key, value) ->
            map.putString(key, value)
        }
        return map
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // The cast requires the process's Application to be MainApplication.
            val reactHost = (application as MainApplication).reactNativeHost.reactInstanceManager
            val reactContext = reactHost.currentReactContext

            if (reactContext != null) {
                // A fresh module instance is built for every message, and the cast assumes the
                // current context is a ReactApplicationContext.
                val adobeModule = AdobeCampaignModule(reactContext as ReactApplicationContext)

                // The data is converted again for each call, so every call gets its own map.
                if (adobeModule.checkIfAJONotification(remoteMessage.data.toReadableMap())) {
                    adobeModule.addNotificationToQueue(remoteMessage.data.toReadableMap())
                    val intent = Intent(this, MainActivity::class.java)
                    adobeModule.showAJONotification(
                        remoteMessage.data.toReadableMap(),intent)
                }
            } else {
                Log.w("GmapFirebaseMessaging", "ReactContext not available yet")
            }
        } catch (e: Exception) {
            Log.e("GmapFirebaseMessaging", "Error processing FCM message", e)
        }
    }
}
