/*
 * Getter-only contract supplying the Embrace internal interfaces for Flutter, React Native and
 * Unity hosts, one getter per framework.
 */
package di;

import io.embrace.android.embracesdk.FlutterInternalInterface;
import io.embrace.android.embracesdk.ReactNativeInternalInterface;
import io.embrace.android.embracesdk.UnityInternalInterface;

public interface HybridSdkComponent {
    FlutterInternalInterface getFlutterInternalInterface();

    ReactNativeInternalInterface getReactNativeInternalInterface();

    UnityInternalInterface getUnityInternalInterface();
}
