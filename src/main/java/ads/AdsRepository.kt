/*
 * Registers with React Native as a package that exposes the campaign native modules and no views.
 */
package ads

import app.campaign.CampaignPackage
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Adobe Journey Optimizer campaigns and push notifications (app.campaign.CampaignPackage).
 */
class AdsRepository : ReactPackage {
    /**
     * A new CampaignPackage is built on each call, and its modules are handed back unchanged.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        CampaignPackage().createNativeModules(reactContext)

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
