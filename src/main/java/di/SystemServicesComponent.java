/*
 * Getter-only contract that exposes five Android system managers: activity, connectivity, power,
 * storage stats and window, each through its own getter.
 */
package di;

import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.WindowManager;

public interface SystemServicesComponent {
    ActivityManager getActivityManager();

    ConnectivityManager getConnectivityManager();

    PowerManager getPowerManager();

    StorageStatsManager getStorageStats();

    WindowManager getWindowManager();
}
