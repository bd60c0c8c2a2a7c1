/*
 * Configures the React Native runtime for the app. The legacy host combines the autolinked
 * packages with four packages added by hand, loads the "index" JS module, turns developer support
 * off, and uses the old architecture with Hermes. The reactHost property is built from that same
 * reactNativeHost. The service and activity reach React through
 * reactNativeHost.reactInstanceManager. onCreate initialises SoLoader with the merged library
 * mapping so that native React libraries can be loaded.
 */
package com.pelnotro.gmap

import ads.AdsRepository
import android.app.Application
import appmodules.AppModulesPackage
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import extramodules.ExtraModulesPackage
import nativemodules.NativeModulesPackage
import resources.StringResource

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        // PackageList supplies the autolinked packages, and apply appends the four extra ones to
        // that list.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
                // Packages that cannot be autolinked yet can be added manually here
                add(NativeModulesPackage())
                add(AppModulesPackage())
                add(ExtraModulesPackage())
                add(AdsRepository())
            }

    override fun getJSMainModuleName(): String = "index"

    override fun getUseDeveloperSupport(): Boolean = false

    override val isNewArchEnabled: Boolean = false
    override val isHermesEnabled: Boolean = true
  }

    private val reactHostLazy = lazy {
        createReactHostDelegate(this)
    }

    private fun createReactHostDelegate(application: MainApplication): StringResource =
        StringResource(application)

    /**
     * The getter runs on every read, so no host is kept in a field here.
     */
    override val reactHost: ReactHost
        get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    SoLoader.init(this, OpenSourceMergedSoMapping)
  }
}
