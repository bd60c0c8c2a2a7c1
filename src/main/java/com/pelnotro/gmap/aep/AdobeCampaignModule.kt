/*
 * Bridges React Native JavaScript to the Adobe Experience Platform Android SDKs. configure
 * registers the Campaign Classic, Lifecycle, Places, Assurance, Edge, Identity and Messaging
 * extensions, and the other calls go to those SDKs. Incoming notification maps are reduced to
 * their string entries; a map with an "adb_title" string is handled as an AJO message, which sends
 * it to Messaging as well as Campaign Classic. Edge events first fetch the ECID asynchronously and
 * are dropped if none is returned. A companion-level list holds queued notification maps for
 * JavaScript to read, and showAJONotification posts a local notification that carries the payload
 * back to the app.
 */
package com.pelnotro.gmap.aep

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.CampaignClassic
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.Messaging
import com.adobe.marketing.mobile.MessagingPushPayload
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Places
import com.adobe.marketing.mobile.edge.identity.AuthenticatedState
import com.adobe.marketing.mobile.edge.identity.Identity
import com.adobe.marketing.mobile.edge.identity.IdentityItem
import com.adobe.marketing.mobile.edge.identity.IdentityMap
import com.bumptech.glide.Glide
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import org.json.JSONObject
import resources.R

@Instrumented
class AdobeCampaignModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
	
	/**
	 * Shared state and utility functions for common operations
	 */
	companion object MapUtils {
		private val TAG = AdobeCampaignModule::class.java.simpleName
		/**
		 * Lives in the companion object, so every instance of the module shares it for the life of
		 * the process; only JavaScript calls add to it or clear it.
		 */
		private val notificationQueue = mutableListOf<ReadableMap>()

		/**
		 * Keeps only entries whose type is String, so {adb_title: "Hi", badge: 3} becomes
		 * {adb_title: "Hi"}; all tracking, AJO detection and display work from this reduced map.
		 */
		private fun convertReadableMapToStringMap(readableMap: ReadableMap): Map<String, String> {
			val resultMap = mutableMapOf<String, String>()
			val iterator = readableMap.keySetIterator()

			while (iterator.hasNextKey()) {
				val key = iterator.nextKey()
				if (readableMap.getType(key) == ReadableType.String) {
					readableMap.getString(key)?.let { value ->
						resultMap[key] = value
					}
				}
			}

			return resultMap
		}

		/**
		 * Check if the app is currently in the foreground
		 */
		fun isAppInForeground(context: Context): Boolean {
			// Returns true as soon as any of the app's own tasks has a base activity from this
			// package; whether that task is visible is not checked.
			val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
			val tasks = activityManager.appTasks
			for (task in tasks) {
				val topActivityInfo = task.taskInfo
				if (topActivityInfo?.baseActivity?.packageName == context.packageName) {
					return true
				}
			}
			return false
		}
	}
	
  /**
   * JavaScript looks the module up by this exact string, so renaming it breaks every caller.
   */
  override fun getName(): String {
    return "RNAdobeCampaign"
  }
  
  /**
   * Configure Adobe Experience Platform
   */
  @ReactMethod
  fun configure(key: String, promise: Promise) {
    // Base application
    val application = (currentActivity ?: run {
      // Without an activity nothing is configured and the promise is rejected, so configure has to
      // be called once an activity is attached.
      promise.reject(Exception("AEP Error: No current activity"))
      return
    }).application ?: run {
      promise.reject(Exception("AEP Error: No current activity"))
      return
    }
    
    // Configure the MobileCore SDK
    Log.d(TAG, "Initializing AEP")
    // The application is set before the app ID is given, so the core has a context to load its
    // configuration into.
    MobileCore.setApplication(application)
    MobileCore.configureWithAppID(key)
    
    // Create a list of all extensions to register
    val extensions = listOf(
      CampaignClassic.EXTENSION,
      Lifecycle.EXTENSION,
      Places.EXTENSION,
      Assurance.EXTENSION,
      Edge.EXTENSION,
      Identity.EXTENSION,
      Messaging.EXTENSION
    )
    
    // Register all extensions at once
    MobileCore.registerExtensions(extensions) {
      Log.d("MainApp", "Adobe Experience Platform Campaign Classic Mobile SDK was initialized")
      // The promise resolves only from the registration callback, so JavaScript awaiting configure
      // waits until all seven extensions are registered.
      promise.resolve(null)
    }
  }
	
	/**
	 * Register device with Adobe Campaign
	 */
	@ReactMethod
	fun registerDevice(token: String, userId: String, promise: Promise) {
		// Register on the main thread after a two second delay
		Handler(Looper.getMainLooper()).postDelayed({
			// Runs 2000 ms later on the main thread, so the promise settles only after that delay;
			// the null argument means no extra registration data is sent.
			CampaignClassic.registerDevice(token, userId, null)
			MobileCore.setPushIdentifier(token)
			Log.d(TAG, "Registered device")
			promise.resolve(null)
		}, 2000)
	}
	
	/**
	 * Track notification click
	 */
	@ReactMethod
	fun trackNotificationClick(notification: ReadableMap, promise: Promise) {
		CampaignClassic.trackNotificationClick(MapUtils.convertReadableMapToStringMap(notification))
		
		// Every click is tracked with Campaign Classic; AJO payloads are also passed to Messaging
		// as an app-opening response, using an empty Intent and no action id.
		if (checkIfAJONotification(notification)) {
			Messaging.handleNotificationResponse(Intent(), true, null)
		}
		
		Log.d(TAG, "Tracked notification clicked")
		promise.resolve(null)
	}
	
	/**
	 * Track notification received
	 */
	@ReactMethod
	fun trackNotificationReceive(notification: ReadableMap, messageId: String?, promise: Promise) {
		// Converted once and reused, so Campaign Classic and Messaging receive the same string
		// map.
		val stringMap = MapUtils.convertReadableMapToStringMap(notification)
		CampaignClassic.trackNotificationReceive(stringMap)
		
		if (checkIfAJONotification(notification)) {
			// messageId is used only for AJO payloads: null logs a warning and skips Messaging
			// tracking, and for other payloads it is ignored.
			messageId?.let { id ->
				Messaging.addPushTrackingDetails(Intent(), id, stringMap)
			} ?: Log.w(TAG, "Message ID is null, cannot add push tracking details")
		}
		
		Log.d(TAG, "Tracked notification received")
		promise.resolve(null)
	}
	
	/**
	 * Check if notification is from Adobe Journey Optimizer
	 */
	@ReactMethod
	fun isAJONotification(notification: ReadableMap, promise: Promise) {
		try {
			val isAJO = checkIfAJONotification(notification)
			// Resolves a Boolean; the catch turns any exception from the conversion into a
			// rejection with code "AJO_CHECK_FAILED".
			promise.resolve(isAJO)
		} catch (e: Exception) {
			promise.reject("AJO_CHECK_FAILED", "Failed to check AJO notification", e)
		}
	}
	
	/**
	 * Update identity map with Okta ID
	 */
	@ReactMethod
	fun updateIdentityMapWithOktaId(oktaId: String, promise: Promise) {
		val identityMap = IdentityMap()
		// Adds the id under the "ciamId" namespace as authenticated and primary, then hands the
		// whole map to the Identity extension.
		identityMap.addItem(
			IdentityItem(oktaId, AuthenticatedState.AUTHENTICATED, true),
			"ciamId"
		)
		Identity.updateIdentities(identityMap)
		promise.resolve(null)
	}
	
	/**
	 * Send scan code event
	 */
	@ReactMethod
	fun sendScanCodeExperienceEvent(oktaId: String, xdm: ReadableMap?) {
		// Returns with nothing sent and, having no promise, reports nothing back to JavaScript.
		if (oktaId.isEmpty()) return
		
		// The event is built only inside the ECID callback; if no ECID comes back, the event is
		// silently dropped.
		retrieveECID { ecid, error ->
			if (error != null || ecid == null) return@retrieveECID
			
			// Build identity map
			val identityMap = mapOf(
				"ciamId" to listOf(
					mapOf(
						"id" to oktaId,
						"primary" to true
					)
				),
				"ecid" to listOf(
					mapOf(
						"id" to ecid,
						"primary" to false
					)
				)
			)
			
      // Only this one nested string is taken from xdm; nothing else in xdm is copied into the
      // event.
      val scanCode = xdm?.getMap("_pelnotro")
        ?.getMap("partnership")
        ?.getString("codeScanned")
			
			// Build event data
			val eventData = mutableMapOf<String, Any>(
				"identityMap" to identityMap,
				"eventType" to "scan.code"
			)
			
			// Add code scanned if available
			if (!scanCode.isNullOrEmpty()) {
				// Added only for a non-empty code, so a scan without a code still sends the
				// identity map and event type.
				eventData["_pelnotro"] = mapOf(
					"partnership" to mapOf(
						"codeScanned" to scanCode
					)
				)
			}
			
			// Send experience event
			Edge.sendEvent(
				ExperienceEvent.Builder()
					.setXdmSchema(eventData)
					.build()
			) { handles ->
				if (!handles.isNullOrEmpty()) {
					Log.d("AdobeExperience", "Scan code event sent successfully")
				} else {
					Log.d("AdobeExperience", "Event sent, no handles returned")
				}
			}
		}
	}
	
	/**
	 * Send general experience event
	 */
	@ReactMethod
	fun sendExperienceEvent(oktaId: String) {
		// Unlike the scan-code event, an empty oktaId is not filtered out and is sent as is.
		retrieveECID { ecid, error ->
			if (error != null || ecid == null) return@retrieveECID
			
			// Build payload for Adobe Edge
			val identityMapPayload = mutableMapOf<String, Any>()
			
			// Identifiers go under _pelnotro.identifiers rather than a top-level identityMap, and
			// no eventType is set.
			identityMapPayload["_pelnotro"] = mapOf(
				"identifiers" to mapOf(
					"ecid" to ecid,
					"ciamId" to oktaId
				)
			)
			
			// Send experience event
			Edge.sendEvent(
				ExperienceEvent.Builder()
					.setXdmSchema(identityMapPayload)
					.build()
			) { handles ->
				if (!handles.isNullOrEmpty()) {
					Log.d("AdobeExperience", "Experience event sent successfully with ${handles.size} handles")
				} else {
					Log.d("AdobeExperience", "Experience event sent, but no handles were returned")
				}
			}
		}
	}
	
	/**
	 * Delete application launch message from queue
	 */
	@ReactMethod
	fun deleteApplicationLaunchMessage() {
		// Clears the whole queue, not a single launch message.
		clearNotificationQueue()
	}
	
	/**
	 * Add notification to the queue
	 */
	@ReactMethod
	fun addNotificationToQueue(readableMap: ReadableMap) {
		// Stores the map as passed; no de-duplication, so the same notification added twice
		// appears twice.
		notificationQueue.add(readableMap)
	}
	
	/**
	 * Clear all notifications from the queue
	 */
	@ReactMethod
	fun clearNotificationQueue() {
		notificationQueue.clear()
	}
	
	/**
	 * Get all notifications in the queue
	 */
	@ReactMethod
	fun getNotificationQueue(promise: Promise) {
		val result = Arguments.createArray()
		// Reading does not remove entries; they stay until clearNotificationQueue or
		// deleteApplicationLaunchMessage runs.
		notificationQueue.forEach { notification ->
			result.pushMap(notification)
		}
		promise.resolve(result)
	}
	
	/**
	 * Display an AJO notification
	 */
	@ReactMethod
	fun displayAJONotification(readableMap: ReadableMap) {
		// Queued before display, so the map stays in the queue even when posting the notification
		// fails.
		addNotificationToQueue(readableMap)
		showAJONotification(readableMap)
	}
	
	/**
	 * Check if the notification is from AJO
	 */
	fun checkIfAJONotification(notification: ReadableMap): Boolean {
		val notificationMap = MapUtils.convertReadableMapToStringMap(notification)
		// Detection rests only on an "adb_title" key that has a string value; a non-string
		// adb_title is dropped during conversion and the payload counts as non-AJO.
		return notificationMap.containsKey("adb_title")
	}
	
	/**
	 * Retrieve ECID
	 */
	private fun retrieveECID(callback: (String?, Throwable?) -> Unit) {
    // Turns the single nullable-ECID callback into the (value, error) pair that both event senders
    // check.
    Identity.getExperienceCloudId { ecid ->
      if (ecid != null) {
        callback(ecid, null)
      } else {
        callback(null, Exception("No ECID available"))
      }
    }
	}
	
	/**
	 * Display AJO notification
	 */
	fun showAJONotification(
		notification: ReadableMap,
		intent: Intent? = null
	) {
		val notificationMap = MapUtils.convertReadableMapToStringMap(notification)
		// Built from the reduced string map, so only string fields reach title, body, image URL,
		// channel and priority.
		val messagingPushPayload = MessagingPushPayload(notificationMap)
		
		// Extract payload details
		val channel = messagingPushPayload.channelId ?: "cid"
		// toInt keeps the low 32 bits, so 4294967297 ms becomes 1 and values can be negative; two
		// calls in the same millisecond get the same id and the second replaces the first.
		val notificationId = System.currentTimeMillis().toInt()
		
		val notificationManager = reactApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		val notificationChannel = NotificationChannel(
			channel,
			"Marketing Notifications",
			NotificationManager.IMPORTANCE_HIGH
		)
		
		// Called on every display; when the channel already exists, creating it again does not
		// reset the importance the user may have changed.
		notificationManager.createNotificationChannel(notificationChannel)
		
		// Create notification intent if not provided
		val pendingIntent: PendingIntent?
		val notificationIntent = if (intent == null) {
			val activity = reactApplicationContext.currentActivity
			// Prefers the current activity's class; when there is no activity, the package's
			// launch intent is used, which may be null.
			val launchIntent = if (activity != null) {
				Intent(reactApplicationContext, activity.javaClass)
			} else {
				reactApplicationContext.packageManager
					.getLaunchIntentForPackage(reactApplicationContext.packageName)
			}
			
			// Store the initial notification state
			val isInForeground = MapUtils.isAppInForeground(reactApplicationContext)
			
			launchIntent?.apply {
				// Assignment replaces any flags the launch intent already had, rather than adding
				// to them.
				flags = Intent.FLAG_ACTIVITY_NEW_TASK or 
							 Intent.FLAG_ACTIVITY_CLEAR_TOP
				// The tapped activity gets the same string map back as a JSON string under
				// "notificationPayload".
				putExtra("notificationPayload", JSONObjectInstrumentation.toString(JSONObject(notificationMap)))
				putExtra("fromAJONotification", true)
				putExtra("fromTerminatedState", !isInForeground)
			}
		} else {
			// Make sure flags are set correctly for the provided intent
			intent.apply {
				// Mutates the caller's intent in place, and fromTerminatedState is always true on
				// this path.
				flags = Intent.FLAG_ACTIVITY_NEW_TASK or 
					Intent.FLAG_ACTIVITY_CLEAR_TOP
				putExtra("notificationPayload", JSONObjectInstrumentation.toString(JSONObject(notificationMap)))
				putExtra("fromAJONotification", true)
				putExtra("fromTerminatedState", true)
			}
		}
		
		// The notification id is used as the request code, so each notification posted here gets
		// its own PendingIntent carrying its own payload.
		// FLAG_IMMUTABLE is required when targeting Android 12 and above.
		pendingIntent = PendingIntent.getActivity(
			reactApplicationContext,
			notificationId,
			notificationIntent,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)
		
		// Extract content
		val title = messagingPushPayload.title
		// Title and body come straight from the payload and may be null; both the builder and the
		// custom layout receive them unchanged.
		val body = messagingPushPayload.body
		val imageUrl = messagingPushPayload.imageUrl
		
		// Create and configure notification
		try {
			// Priority is taken from the payload, not from the channel's high importance.
			val notificationBuilder = NotificationCompat.Builder(reactApplicationContext, channel)
				.setContentTitle(title)
				.setContentText(body)
				.setSmallIcon(R.drawable.notification_icon)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.setColor(ContextCompat.getColor(reactApplicationContext, R.color.notification_color))
				.setPriority(messagingPushPayload.notificationPriority)
			
			// If image is available, use it
			if (!imageUrl.isNullOrEmpty()) {
				try {
					// submit().get() blocks the calling thread until the download finishes; any
					// failure goes to the catch below, which falls back to text.
					val bitmap = Glide.with(reactApplicationContext)
						.asBitmap()
						.load(imageUrl)
						.submit()
						.get()
					
					// Build the custom notification layout
					val notificationLayout = RemoteViews(reactApplicationContext.packageName, R.layout.notification_layout)
					notificationLayout.setTextViewText(R.id.notification_title, title)
					notificationLayout.setTextViewText(R.id.notification_body, body)
					if (bitmap != null) {
						notificationLayout.setImageViewBitmap(R.id.notification_image, bitmap)
						notificationLayout.setViewVisibility(R.id.notification_image, View.VISIBLE)
					} else {
						notificationLayout.setViewVisibility(R.id.notification_image, View.GONE)
					}
					// The custom view has its own click target, given the same PendingIntent so
					// tapping the image area opens the app with the payload.
					notificationLayout.setOnClickPendingIntent(R.id.notification_container, pendingIntent)
					// Attach the custom layout to the notification
					notificationBuilder.setCustomContentView(notificationLayout)
					// The decorated style keeps the system header and actions around the custom
					// layout.
					notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
				} catch (e: Exception) {
					// Fall back to text-only if image loading fails
					val textStyle = NotificationCompat.BigTextStyle()
						.setBigContentTitle(title)
						.bigText(body)
					// The fallback matches the no-image branch, so a failed download looks like a
					// text-only notification.
					notificationBuilder.setStyle(textStyle)
				}
			} else {
				// No image, use text style
				val textStyle = NotificationCompat.BigTextStyle()
					.setBigContentTitle(title)
					.bigText(body)
				notificationBuilder.setStyle(textStyle)
			}
			
			// Show the notification
			notificationManager.notify(notificationId, notificationBuilder.build())
		} catch (e: Exception) {
			// Failures are only logged; displayAJONotification has no promise, so JavaScript is
			// not told, and the map stays queued.
			Log.e(TAG, "Failed to display notification", e)
		}
	}
}
