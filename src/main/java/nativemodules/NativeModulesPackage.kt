package nativemodules

import com.pelnotro.gmap.RecaptchaEnterprise.RecaptchaModule
import com.pelnotro.gmap.gam.GoogleAdManagerModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The app's own native modules that no other package registers: reCAPTCHA Enterprise (RecaptchaModule) and Google Ad Manager (GoogleAdManagerModule).
 */
class NativeModulesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RecaptchaModule(reactContext), GoogleAdManagerModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
