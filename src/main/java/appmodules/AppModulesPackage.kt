/*
 * Exposes the loyalty SDK's native modules to React Native by delegating to one SDK package
 * instance, and adds no view managers.
 */
package appmodules

import app.loyalty.sdk.SwiftlyLoyaltyPackage
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The loyalty SDK's native modules, as app.loyalty.sdk.SwiftlyLoyaltyPackage creates them.
 */
class AppModulesPackage : ReactPackage {
    /**
     * A single instance is kept, so every createNativeModules call asks the same SDK package
     * object.
     */
    private val loyaltyPackage = SwiftlyLoyaltyPackage()

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        loyaltyPackage.createNativeModules(reactContext)

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
