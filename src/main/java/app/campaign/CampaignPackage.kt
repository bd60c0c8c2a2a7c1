/*
 * Registers a React Native package that exposes one native module, AdobeCampaignModule, and
 * contributes no view managers.
 */
package app.campaign

import com.pelnotro.gmap.aep.AdobeCampaignModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class CampaignPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds a new module instance bound to the React context passed in.
        return listOf(AdobeCampaignModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
