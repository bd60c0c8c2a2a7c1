package com.pelnotro.gmap.harness

import android.app.Application
import android.content.res.AssetManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.*
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.MessageQueueThreadPerfStats
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.internal.turbomodule.core.interfaces.TurboModuleRegistry
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/**
 * Plays React Native's JS side on the JVM: creates the React context with the native modules of
 * the packages that the application's host returns, lets a test call their methods as JS would,
 * and records the events that they emit.
 */
class JsSide(private val app: Application) {
    /**
     * Each emitted event in order, as (event name, first payload argument); it is never cleared,
     * so readers see every event since construction.
     */
    val events = mutableListOf<Pair<String, Any?>>()
    val context = BridgeReactContext(app)
    /**
     * getPackages is protected on ReactNativeHost, so it is read by reflection; an application
     * that is not a ReactApplication fails with ClassCastException here.
     */
    val packages: List<ReactPackage> = ReactNativeHost::class.java.getDeclaredMethod("getPackages")
        .apply { isAccessible = true }.invoke((app as ReactApplication).reactNativeHost)
        .let { @Suppress("UNCHECKED_CAST") (it as List<ReactPackage>) }
    /**
     * Keyed by NativeModule.name; if two modules share a name, associateBy keeps the later one.
     */
    val modules: Map<String, NativeModule>

    init {
        context.initializeWithInstance(Instance())
        // React Native's own core modules (BaseReactPackage) need the JS engine and are left out.
        modules = packages.filterNot { it is BaseReactPackage }
            .flatMap { it.createNativeModules(context) }.associateBy { it.name }
        // Calls initialize once per module, as the bridge does before JS uses them.
        modules.values.forEach { it.initialize() }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : NativeModule> module(name: String): T = modules.getValue(name) as T

    /** Makes this the host's current React context, as the bridge does once the JS bundle has run. */
    fun attachToHost(): JsSide = apply {
        // Both fields are private to ReactInstanceManager and set by name through reflection; a
        // field that does not exist throws NoSuchFieldException.
        val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
        fun set(field: String, value: Any) =
            ReactInstanceManager::class.java.getDeclaredField(field).apply { isAccessible = true }.set(manager, value)
        set("mCurrentReactContext", context)
        set("mHasStartedCreatingInitialContext", true)
    }

    /** A promise that keeps what the module settles it with. */
    class Settled : Promise {
        /**
         * Last value passed to resolve; stays null if the module rejected or never settled.
         */
        var value: Any? = null
        /**
         * Code and message of the last rejection, with the message taken from the throwable when
         * none is given.
         */
        var error: Pair<String?, String?>? = null
        override fun resolve(value: Any?) { this.value = value }
        /**
         * Every other reject overload forwards here, so error is filled the same way whichever
         * overload a module calls; userInfo is not kept.
         */
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) {
            error = code to (message ?: throwable?.message)
        }
        override fun reject(code: String, message: String?) = reject(code, message, null, null)
        override fun reject(code: String, throwable: Throwable?) = reject(code, null, throwable, null)
        override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message, throwable, null)
        override fun reject(throwable: Throwable) = reject(null, null, throwable, null)
        override fun reject(throwable: Throwable, userInfo: WritableMap) = reject(null, null, throwable, userInfo)
        override fun reject(code: String, userInfo: WritableMap) = reject(code, null, null, userInfo)
        override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) = reject(code, null, throwable, userInfo)
        override fun reject(code: String, message: String?, userInfo: WritableMap) = reject(code, message, null, userInfo)
        /**
         * The message-only form records a null code.
         */
        @Deprecated("") override fun reject(message: String) = reject(null, message, null, null)
    }

    /**
     * Runs each runnable inline on the caller's thread, so work a module posts to any queue is
     * done when its call returns; an exception in callOnQueue reaches the caller instead of the
     * returned future.
     */
    private object Immediate : MessageQueueThread {
        override fun runOnQueue(runnable: Runnable): Boolean { runnable.run(); return true }
        override fun <T> callOnQueue(callable: Callable<T>): Future<T> = CompletableFuture.completedFuture(callable.call())
        /**
         * Always on-thread, so thread assertions in module code pass from any test thread.
         */
        override fun isOnThread() = true
        override fun assertIsOnThread() = Unit
        override fun assertIsOnThread(message: String) = Unit
        override fun quitSynchronous() = Unit
        override fun getPerfStats(): MessageQueueThreadPerfStats? = null
        override fun resetPerfStats() = Unit
        override fun isIdle() = true
    }

    private inner class Instance : CatalystInstance {
        /**
         * Every method on the proxy returns null; only "emit" is recorded, with the name from
         * args[0] and args.getOrNull(1), which gives null when emit gets no payload.
         */
        private val emitter = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)) { _, method, args ->
            if (method.name == "emit") events += (args[0] as String) to args.getOrNull(1)
            null
        }
        /**
         * Returns the same proxy for any interface; for an interface other than
         * RCTDeviceEventEmitter, Class.cast throws ClassCastException.
         */
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(emitter)
        override fun getNativeModule(moduleName: String): NativeModule? = modules[moduleName]
        override fun <T : NativeModule> getNativeModule(nativeModuleInterface: Class<T>): T? =
            modules.values.filterIsInstance(nativeModuleInterface).firstOrNull()
        override fun <T : NativeModule> hasNativeModule(nativeModuleInterface: Class<T>) = getNativeModule(nativeModuleInterface) != null
        override val nativeModules: Collection<NativeModule> get() = modules.values
        override val reactQueueConfiguration: ReactQueueConfiguration = object : ReactQueueConfiguration {
            override fun getUIQueueThread(): MessageQueueThread = Immediate
            override fun getNativeModulesQueueThread(): MessageQueueThread = Immediate
            override fun getJSQueueThread(): MessageQueueThread = Immediate
            override fun destroy() = Unit
        }
        override fun runJSBundle() = Unit
        /**
         * Reports the bundle as already run, although runJSBundle does nothing.
         */
        override fun hasRunJSBundle() = true
        override val sourceURL: String? = null
        override fun invokeCallback(callbackID: Int, arguments: NativeArrayInterface) = Unit
        override fun callFunction(module: String, method: String, arguments: NativeArray?) = Unit
        override fun destroy() = Unit
        override val isDestroyed = false
        override fun initialize() = Unit
        override fun extendNativeModules(modules: NativeModuleRegistry) = Unit
        override fun addBridgeIdleDebugListener(listener: NotThreadSafeBridgeIdleDebugListener) = Unit
        override fun removeBridgeIdleDebugListener(listener: NotThreadSafeBridgeIdleDebugListener) = Unit
        override fun registerSegment(segmentId: Int, path: String) = Unit
        override fun setGlobalVariable(propName: String, jsonValue: String) = Unit
        /**
         * No JS runtime exists, so these holders throw and code that needs them fails at once.
         */
        override val javaScriptContextHolder get() = throw UnsupportedOperationException()
        override val runtimeExecutor: RuntimeExecutor? = null
        override val runtimeScheduler: RuntimeScheduler? = null
        override val jsCallInvokerHolder get() = throw UnsupportedOperationException()
        override val nativeMethodCallInvokerHolder get() = throw UnsupportedOperationException()
        override fun setTurboModuleRegistry(turboModuleRegistry: TurboModuleRegistry) = Unit
        override fun setFabricUIManager(fabricUIManager: UIManager) = Unit
        override fun getFabricUIManager(): UIManager? = null
        override fun handleMemoryPressure(level: Int) = Unit
        override fun loadScriptFromAssets(assetManager: AssetManager, assetURL: String, loadSynchronously: Boolean) = Unit
        override fun loadScriptFromFile(fileName: String, sourceURL: String, loadSynchronously: Boolean) = Unit
        override fun loadSplitBundleFromFile(fileName: String, sourceURL: String) = Unit
        override fun setSourceURLs(deviceURL: String, remoteURL: String) = Unit
    }
}
