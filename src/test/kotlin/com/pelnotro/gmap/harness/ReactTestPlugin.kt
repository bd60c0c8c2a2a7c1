package com.pelnotro.gmap.harness

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.react.ReactInstanceManagerBuilder
import com.facebook.soloader.NativeLoaderToSoLoaderDelegate
import com.facebook.soloader.SoLoader
import com.facebook.soloader.nativeloader.NativeLoader
import android.content.Context
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * React Native's native libraries do not exist on the JVM: before the application is created,
 * SoLoader goes to test mode (MainApplication's SoLoader.init then returns) and the feature flags
 * take their Kotlin defaults.
 */
class ReactTestPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (!SoLoader.isInitialized()) SoLoader.setInTestMode()
        NativeLoader.initIfUninitialized(NativeLoaderToSoLoaderDelegate())
        ReactNativeFeatureFlagsForTests.setUp()
    }
}

/** Maps made for JS are the JVM's JavaOnly maps instead of the native ones. */
@Implements(Arguments::class)
class ShadowArguments {
    companion object {
        @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
        @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
    }
}

/** There is no JS engine here: the host's instance manager gets a factory that cannot start one. */
@Implements(ReactInstanceManagerBuilder::class)
class ShadowReactInstanceManagerBuilder {
    @Implementation
    protected fun getDefaultJSExecutorFactory(appName: String, deviceName: String, context: Context): JavaScriptExecutorFactory =
        object : JavaScriptExecutorFactory {
            override fun create() = throw UnsupportedOperationException("no JS engine on the JVM")
            override fun startSamplingProfiler() = Unit
            override fun stopSamplingProfiler(filename: String) = Unit
        }
}
