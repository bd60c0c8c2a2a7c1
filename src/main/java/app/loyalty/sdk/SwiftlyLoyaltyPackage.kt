/*
 * Registers three React Native native modules and no view managers; the two SDK modules receive
 * the same SdkInitializer, so both work on one _sdk.
 */
package app.loyalty.sdk

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.caltano.sdk.SwiftlyLoyaltySdkModule
import com.caltano.sdk.mvi.ViewModelWrapperModule
import com.caltano.sdk.util.EmailIntentModule

/**
 * Package for including Swiftly loyalty-related modules in your app
 */
class SwiftlyLoyaltyPackage : ReactPackage {
    /**
     * Every module list this package creates shares this instance, and with it the
     * single-initialization guard.
     */
    private val sdkInitializer = SdkInitializer()

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            SwiftlyLoyaltySdkModule(reactContext, sdkInitializer),
            ViewModelWrapperModule(reactContext, sdkInitializer),
            EmailIntentModule(reactContext)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
