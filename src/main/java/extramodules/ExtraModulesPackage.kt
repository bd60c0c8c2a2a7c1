/*
 * Registers with React Native only the native modules that a fresh TelephonyPackage creates,
 * delegating to it on each call.
 */
package extramodules

import telephony.TelephonyPackage
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The device's cell information (telephony.TelephonyPackage).
 */
class ExtraModulesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        TelephonyPackage().createNativeModules(reactContext)

    /**
     * No view components are exposed to JS.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
