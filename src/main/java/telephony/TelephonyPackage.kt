/*
 * Exposes RNTelephonyModule to React Native as this package's single native module, built with the
 * application context, and contributes no view managers.
 */
package telephony

import com.pelnotro.gmap.telephony.RNTelephonyModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class TelephonyPackage : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> {
        return listOf(
            RNTelephonyModule(context)
        )
    }

    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
