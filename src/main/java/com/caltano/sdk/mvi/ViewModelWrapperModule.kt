/*
 * Exposes a view-model bridge from the SDK to JavaScript as a React Native module: JavaScript
 * calls are forwarded to the bridge, and view-state and external-event updates come back as device
 * events named after the view-model id. The module registers for host lifecycle events when it is
 * built. Resume, pause and destroy reach the bridge only after the SDK reports it is initialized.
 */
package com.caltano.sdk.mvi

import app.loyalty.sdk.SdkInitializer
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.caltano.platform.framework.reactnative.ViewModelBridge

@Suppress("unused")
class ViewModelWrapperModule
internal constructor(
    private val reactContext: ReactApplicationContext,
    private val sdkProvider: SdkInitializer
) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener {

    // Fetched on first use rather than at construction, so creating the module does not touch the
    // SDK.
    private val viewModelWrapper: ViewModelBridge by lazy(LazyThreadSafetyMode.NONE) {
        sdkProvider.getSdk().getReactNativeBridge()
    }

    init {
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName() = NAME

    override fun onHostResume() {
        // The check keeps lifecycle callbacks from forcing the lazy bridge lookup before the SDK
        // is ready; JavaScript-facing methods below have no such guard.
        if (sdkProvider.isInitialized()) {
            viewModelWrapper.onHostResume()
        }
    }

    override fun onHostPause() {
        if (sdkProvider.isInitialized()) {
            viewModelWrapper.deactivateAll()
        }
    }

    override fun onHostDestroy() {
        if (sdkProvider.isInitialized()) {
            viewModelWrapper.detachAll()
        }
    }

    @ReactMethod
    fun createViewModel(name: String, onSuccess: Callback, onError: Callback) {
        viewModelWrapper.initViewModels(
            name = name,
            onSuccess = { onSuccess(it) },
            onError = { onError(it) }
        )
    }

    @ReactMethod
    fun subscribeToViewStateUpdates(id: String, callback: Callback) {
        // Updates for id "42" are emitted as "viewState:42", so JavaScript listeners must use the
        // same prefix and id; callback fires once subscription is established.
        viewModelWrapper.subscribeToViewStateUpdates(
            vmId = id,
            onSubscribed = { callback() },
            onUpdate = { emitter.emit("viewState:$id", it) }
        )
    }

    @ReactMethod
    fun subscribeToExternalEvents(id: String) {
        viewModelWrapper.subscribeToExternalEvents(id) {
            // Events go out under "externalEvent:" plus the id, separate from view-state events.
            emitter.emit("externalEvent:$id", it)
        }
    }

    @ReactMethod
    fun onIntent(id: String, intent: String) {
        viewModelWrapper.onIntent(id, intent)
    }

    @ReactMethod
    fun deactivate(id: String) {
        viewModelWrapper.deactivate(id)
    }

    @ReactMethod
    fun activate(id: String) {
        viewModelWrapper.activate(id)
    }

    @ReactMethod
    fun attachView(id: String, viewTag: String?) {
        viewModelWrapper.attachView(id, viewTag)
    }

    @ReactMethod
    fun detachView(id: String) {
        viewModelWrapper.detachView(id)
    }

    // Resolved from the React context the first time an update is emitted.
    private val emitter: DeviceEventManagerModule.RCTDeviceEventEmitter by lazy(LazyThreadSafetyMode.NONE) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    }

    companion object {

        /**
         * JavaScript looks the module up by this name through getName.
         */
        private const val NAME = "ViewModelWrapperModule"
    }
}
