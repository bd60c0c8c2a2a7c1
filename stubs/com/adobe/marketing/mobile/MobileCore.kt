// Stand-in for the Adobe Experience Platform Mobile SDK (core, Campaign Classic, Lifecycle, Places,
// Assurance, Edge and Messaging), which no registry here serves. It holds only the members that
// aep.AdobeCampaignModule calls, does no network work and records what the module hands it, so that
// tests can see it.
package com.adobe.marketing.mobile

import android.app.Application
import android.content.Intent
import androidx.core.app.NotificationCompat

object MobileCore {
    var app: Application? = null
    var appId: String? = null
    var pushToken: String? = null
    val registeredExtensions = mutableListOf<Class<*>>()

    fun setApplication(application: Application) { app = application }

    fun configureWithAppID(appId: String) { this.appId = appId }

    /** Registers the extensions, then calls back, as the SDK does once they are all registered. */
    fun registerExtensions(extensions: List<Class<*>>, completion: (Any?) -> Unit) {
        registeredExtensions += extensions.filterNot { it in registeredExtensions }
        completion(null)
    }

    fun setPushIdentifier(pushIdentifier: String?) { pushToken = pushIdentifier }
}

object CampaignClassic {
    val EXTENSION: Class<*> = CampaignClassic::class.java
    /** Devices registered: token, user key and additional parameters. */
    val registrations = mutableListOf<Triple<String, String, Map<String, Any>?>>()
    val clicks = mutableListOf<Map<String, String>>()
    val receives = mutableListOf<Map<String, String>>()

    fun registerDevice(token: String, userKey: String, additionalParameters: Map<String, Any>?) {
        registrations += Triple(token, userKey, additionalParameters)
    }

    fun trackNotificationClick(trackInfo: Map<String, String>) { clicks += trackInfo }

    fun trackNotificationReceive(trackInfo: Map<String, String>) { receives += trackInfo }
}

object Lifecycle { val EXTENSION: Class<*> = Lifecycle::class.java }

object Places { val EXTENSION: Class<*> = Places::class.java }

object Assurance { val EXTENSION: Class<*> = Assurance::class.java }

object Messaging {
    val EXTENSION: Class<*> = Messaging::class.java
    /** Notification responses handled: the intent, whether the app was opened, the custom action. */
    val responses = mutableListOf<Triple<Intent, Boolean, String?>>()

    fun handleNotificationResponse(intent: Intent, applicationOpened: Boolean, customActionId: String?) {
        responses += Triple(intent, applicationOpened, customActionId)
    }

    /** Puts the message id and the payload's tracking data into the intent's extras. */
    fun addPushTrackingDetails(intent: Intent, messageId: String, data: Map<String, String>): Boolean {
        if (messageId.isEmpty()) return false
        intent.putExtra("adb_message_id", messageId)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        return true
    }
}

/** Reads a push message's Adobe keys. */
class MessagingPushPayload(private val data: Map<String, String>) {
    val title: String? get() = data["adb_title"]
    val body: String? get() = data["adb_body"]
    val imageUrl: String? get() = data["adb_image"]
    val channelId: String? get() = data["adb_channel_id"]
    val notificationPriority: Int
        get() = when (data["adb_n_priority"]) {
            "PRIORITY_MIN" -> NotificationCompat.PRIORITY_MIN
            "PRIORITY_LOW" -> NotificationCompat.PRIORITY_LOW
            "PRIORITY_HIGH" -> NotificationCompat.PRIORITY_HIGH
            "PRIORITY_MAX" -> NotificationCompat.PRIORITY_MAX
            else -> NotificationCompat.PRIORITY_DEFAULT
        }
}

class ExperienceEvent private constructor(val xdm: Map<String, Any>) {
    class Builder {
        private var xdm: Map<String, Any> = emptyMap()
        fun setXdmSchema(xdm: Map<String, Any>) = apply { this.xdm = xdm }
        fun build() = ExperienceEvent(xdm)
    }
}

object Edge {
    val EXTENSION: Class<*> = Edge::class.java
    val sentEvents = mutableListOf<ExperienceEvent>()

    /** Records the event; with no Edge Network here no response handles come back. */
    fun sendEvent(event: ExperienceEvent, callback: (List<Any>?) -> Unit) {
        sentEvents += event
        callback(emptyList())
    }
}
