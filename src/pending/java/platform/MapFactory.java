/*
 * Returns a new PlatformHashMap on each call, typed as a raw Map.
 */
package platform;

import java.util.Map;

public abstract class MapFactory {
    public static final Map createMap() {
        return new PlatformHashMap();
    }
}
