package com.garsatia.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.Keep
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.EventData
import com.garsatia.core.model.EventMeta
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.EndpointService
import com.garsatia.core.repository.EnvironmentManager
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.util.ByteUtils
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.GarsatiaUtils
import com.garsatia.core.util.StringUtils
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * This class provides the main means for interaction with the Garsatia server to collect, analyse and report on
 * user device and behaviour data, in order to evaluate the risk associated with a transaction.
 *
 * An instance of this class must be created using [GarsatiaSDK.createInstance] with [application] and [apiKey] parameters, and must
 * only be created once.
 * Then, to obtain the GarsatiaSDK reference you can use [GarsatiaSDK.getSharedInstance] anywhere else in your code.
 *
 */
class GarsatiaSDK private constructor(private val application: Application, private val apiKey: String) {

    @Keep
    companion object {
        @Volatile
        private var instance: GarsatiaSDK? = null

        @JvmOverloads
        fun createInstance(application: Application, apiKey: String, callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            try {
                // The second null check inside the lock keeps two racing threads from both
                // building an instance; @Volatile makes the write visible to the unlocked first
                // check. Once an instance exists, later calls return it and ignore their own
                // application and apiKey.
                val i = instance ?: synchronized(this) {
                    instance ?: GarsatiaSDK(application, apiKey).also {
                        LogUtils.log("Created a nice $it")
                        instance = it
                        LogUtils.log("Instance is now a $instance")

                        // The base URL is chosen from the apiKey only here, when the single
                        // instance is first created, so it cannot change for the life of the
                        // process.
                        EndpointService.baseUrl = EnvironmentManager.getApiUrl(apiKey)
                        LogUtils.log("GarsatiaSDK is pointing at " + EndpointService.baseUrl)
                    }
                }
                callback?.success(i)
                return i
            } catch (e: Exception) {
                // The logged message returned here becomes the error text passed to the callback.
                val massagedError = LogUtils.log(e)
                callback?.failure(GarsatiaError(massagedError))
                return null
            }
        }

        @JvmOverloads
        fun getSharedInstance(callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            // This never creates an instance; before createInstance succeeds it returns null and
            // reports a failure.
            val i = instance

            if (i != null) {
                callback?.success(i)
            } else {
                val err = "Instance not first created using Application application"
                callback?.failure(GarsatiaError(description = err))
            }

            return i
        }
    }

    /**
     * SupervisorJob lets one failed coroutine end without cancelling the scope or other running
     * work; the IO dispatcher keeps this work off the calling thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * customerId is read once, when the tracker is first used, and that value is what the tracker
     * is built with.
     */
    private val eventTracker by lazy { EventTracker(apiKey, customerId, application.applicationContext) }

    /** Sets/returns the instance variable for representing the customer ID.
     *  If there is no value provided an empty string then null will be set.
     */
    var customerId: String? = null
        set(value) {
            // Null, blank and "0" are all stored as null, so none of them is sent as a customer
            // ID.
            field = if (value.isNullOrBlank() || value == "0") null else value
        }

    /** Sets/returns the instance variable for representing the order ID.
     *  If there is no value, an empty string, or "0", then null will be set.
     */
    var orderId: String? = null
        set(value) {
            field = if (value.isNullOrBlank() || value == "0") null else value
        }

    /** Sets/returns the instance variable for the temporary customer ID, where [GarsatiaSDK.customerId] hasn't been set.
     *  If there is no value, an empty string, or "0", then a new value will be created from [ByteUtils.getSomeBytes]
     */
    var tempCustomerId: String? = ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
        set(value) {
            // A reset never stores a blank value; it draws 10 new random bytes as hex.
            field = if (value.isNullOrBlank() || value == "0") {
                ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
            } else {
                value
            }
        }

    /** Sets/returns the instance variable for ID for the current session.
     *  If there is no value, an empty string, or "0", then a new value will be created using [randomSession].
     */
    var sessionId: String? = GarsatiaUtils.randomSession()
        set(value) {
            // Resetting to null, blank or "0" starts a new random session rather than leaving
            // none.
            field = if (value.isNullOrBlank() || value == "0") GarsatiaUtils.randomSession() else value
        }

    /**
     * The device ID model is fetched once, when the instance is constructed.
     */
    private val deviceIdModel: DeviceId = DeviceId.getSharedInstance(application)

    /**
     * The id of this device.
     */
    val deviceId: String
        get() = deviceIdModel.id

    /**
     * Track the action of adding an item to the shopping cart.
     * @param pageTitle name of the page the user is currently on
     * @param itemSku item ID
     * @param itemQuantity number of those items to be added
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackAddToCart(
        pageTitle: String,
        itemSku: String? = null,
        itemQuantity: Int? = 0,
        callback: GarsatiaRequestCallback? = null
    ) {
        // itemQuantity defaults to 0 but may be null, and null values are kept in the map.
        val eventData = mapOf(
            "itemName" to itemSku,
            "quantity" to itemQuantity
        )

        trackGeneric("track", "ADD_TO_CART", eventData, pageTitle, callback)
    }

    /**
     * Track the action of adding an item to the user's wishlist.
     * @param pageTitle name of the page the user is currently on
     * @param itemSku item ID
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackAddToWishlist(
        pageTitle: String,
        itemSku: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        val eventData = mapOf("itemName" to itemSku)
        trackGeneric("track", "ADD_TO_WISHLIST", eventData, pageTitle, callback)
    }

    /**
     * This is a general tracking function that can log given types and events
     * @param eventType type of event to be tracked
     * @param pageTitle name of the page the user is currently on
     * @param data extra data about certain events
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackEvent(
        eventType: String,
        pageTitle: String? = null,
        data: Any? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        trackGeneric("track", eventType, data, pageTitle, callback)
    }

    /**
     * Track and generate a payload to represent the device fingerprint
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackFingerprint(callback: GarsatiaRequestCallback? = null) {
        // The payload and fingerprint are built off the calling thread. Any exception is sent as a
        // mobile report and passed to the callback.
        scope.launch {
            try {
                val payloadCallback = PayloadCallback(this@GarsatiaSDK, callback)
                val payload = GarsatiaUtils.createPayload(StringUtils.getGarsatiaVersion(), deviceId,
                    customerId, tempCustomerId, payloadCallback)
                generateFingerprint(GenerateFingerprintCallback(payload, this@GarsatiaSDK, callback))
            } catch (e: Exception) {
                handleError(GarsatiaError(e.message), callback)
            }
        }
    }

    /**
     * Track the action of logging in a user through their online account.
     * @param customerId customer ID
     * @param pageTitle name of the page the user is currently on
     * @param userData extra data about certain events
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackLogIn(
        customerId: String,
        pageTitle: String? = null,
        userData: Any? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // Set before the LOGIN event is built so that event carries the ID. A blank or "0" value
        // is stored as null by the setter.
        this.customerId = customerId
        trackGeneric("track", "LOGIN", userData, pageTitle, callback)
    }

    /**
     * Track the action of logging out a user through their online account.
     * @param pageTitle name of the page the user is currently on
     * @param userData extra data about certain events
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackLogOut(
        pageTitle: String? = null,
        userData: Any? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // The LOGOUT payload is built before the identifiers below are cleared, so it still
        // carries the signed-out customer, order and session.
        trackGeneric("track", "LOGOUT", userData, pageTitle, callback)
        orderId = null
        // Clearing tempCustomerId and sessionId makes their setters generate fresh values, so the
        // next user starts with new ones, while customerId and orderId become null.
        tempCustomerId = null
        customerId = null
        sessionId = null
    }

    /**
     * Track the action of a page being loaded.
     * @param pageTitle name of the page the user is currently on
     * @param data extra data about certain events
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackPage(
        pageTitle: String,
        data: Any? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        trackGeneric("track", "PAGE_LOADED", data, pageTitle, callback)
    }

    /**
     * Track the value that the user pastes into an input field.
     * @param pageTitle name of the page the user is currently on
     * @param value the pasted value
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackPaste(
        pageTitle: String? = null,
        value: String,
        callback: GarsatiaRequestCallback? = null
    ) {
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Each missing step (no clip, no item, no text) reports its own failure and returns
        // without tracking anything.
        val clipData = clipboard.primaryClip ?: run {
            callback?.failure(GarsatiaError(application.getString(R.string.track_paste_clip_data_null)))
            return
        }

        val item = clipData.getItemAt(0) ?: run {
            callback?.failure(GarsatiaError(application.getString(R.string.track_paste_item_null)))
            return
        }

        val pasted = item.text ?: run {
            callback?.failure(GarsatiaError(application.getString(R.string.track_paste_pasted_text_null)))
            return
        }

        if (pasted.toString() == value) {
            trackGeneric("paste", "PASTE", ByteUtils.obfuscateInput(value), pageTitle, callback)
        } else {
            callback?.failure(GarsatiaError(application.getString(R.string.track_paste_negative)))
        }
    }

    /**
     * Track the action of removing an item from the shopping cart.
     * @param pageTitle name of the page the user is currently on
     * @param itemSku item ID
     * @param itemQuantity number of those items to be removed
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackRemoveFromCart(
        pageTitle: String,
        itemSku: String? = null,
        itemQuantity: Int? = 0,
        callback: GarsatiaRequestCallback? = null
    ) {
        val eventData = mapOf(
            "itemName" to itemSku,
            "quantity" to itemQuantity
        )

        trackGeneric("track", "REMOVE_FROM_CART", eventData, pageTitle, callback)
    }

    /**
     * Track the action of removing an item from the user's wishlist.
     * @param pageTitle name of the page the user is currently on
     * @param itemSku item ID
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackRemoveFromWishlist(
        pageTitle: String,
        itemSku: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        val eventData = mapOf("itemName" to itemSku)
        trackGeneric("track", "REMOVE_FROM_WISHLIST", eventData, pageTitle, callback)
    }

    /**
     * Track the action of searching for items or pages e.g. by entering keywords in a search box.
     * @param pageTitle name of the page the user is currently on
     * @param searchValue the value that the user searched
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackSearch(
        pageTitle: String,
        searchValue: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        val searchData = mapOf("searchValue" to searchValue)
        trackGeneric("track", "SEARCH", searchData, pageTitle, callback)
    }

    /**
     * Track the option that the user selects in a dropdown menu.
     * @param pageTitle name of the page the user is currently on
     * @param selectedOption the option that the user selected from the dropdown menu
     * @param optionValue the value of the selected option
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackSelectOption(
        pageTitle: String,
        selectedOption: String? = null,
        optionValue: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        val optionMap = mapOf("option" to selectedOption, "optionValue" to optionValue)
        trackGeneric("track", "SELECT_OPTION", optionMap, pageTitle, callback)
    }

    /**
     * Track the action of content being viewed or viewed in detail.
     * @param pageTitle name of the page the user is currently on
     * @param contentName name of the content being viewed
     * @param callback networking callback function
     */
    @JvmOverloads
    fun trackViewContent(
        pageTitle: String,
        contentName: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        val dataMap = mapOf("contentType" to contentName)
        trackGeneric("track", "VIEW_CONTENT", dataMap, pageTitle, callback)
    }

    /**
     * A "panic" report is sent before the callback sees the failure.
     */
    internal fun handleError(e: GarsatiaError, callback: GarsatiaRequestCallback? = null) {

        val mobileError = MobileError(
                time = System.currentTimeMillis(),
                type = "panic",
                message = e.message
            )

        eventTracker.sendMobileReport(mobileError)

        // Check if caller passed a callback used for networking requests
        callback?.failure(e)
    }

    private fun trackGeneric(
        type: String,
        eventName: String,
        data: Any?,
        pageTitle: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {

        try {
            val eventPayload = trackPayload(type, eventName, data, pageTitle)
            eventTracker.sendToGarsatia(eventPayload, callback)
        } catch (e: Exception) {
            handleError(GarsatiaError(e.message), callback)
        }
    }

    private fun trackPayload(
        type: String,
        eventName: String,
        data: Any?,
        pageTitle: String? = null
    ): Events {

        // One Date is taken per event, so the timestamp reflects when the payload was built, not
        // when it was sent.
        val timestamp = Date()

        return Events(
            arrayOf(
                GarsatiaUtils.createPayload(StringUtils.getGarsatiaVersion(), deviceId, customerId, tempCustomerId, null).apply {
                    eventType = type
                    eventData = EventData(eventName, data)
                    // Inside apply, a bare orderId would refer to the payload's own property, so
                    // the SDK's value must be named through this@GarsatiaSDK.
                    orderId = this@GarsatiaSDK.orderId
                    eventMeta = EventMeta(
                        eventSource = "android",
                        deviceId = this@GarsatiaSDK.deviceId,
                        sessionId = this@GarsatiaSDK.sessionId,
                        pageTitle = pageTitle,
                        timestamp = timestamp.time
                    )
                }
            )
        )
    }

    /**
     * Generate a device fingerprint and pass it to [callback].
     * @param callback networking callback function
     */
    fun generateFingerprint(callback: GarsatiaCallback<Fingerprint>? = null) {
        // The fingerprint is built on an IO thread, so the callback is also called there and not
        // on the main thread.
        scope.launch {
            try {
                val fp = Fingerprint(application, eventTracker)
                callback?.success(fp)
            } catch (e: Exception) {
                val error = LogUtils.log(e)
                callback?.failure(GarsatiaError(error))
            }
        }
    }
}
