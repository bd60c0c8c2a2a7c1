/*
 * Resolves the scan cache folders as absolute paths inside the app cache directory, with the
 * original and uploadable folders nested under receipt-scans.
 */
package app.bralevo.cache

import android.content.Context
import java.io.File

class AndroidBraleVoPaths(
    context: Context,
) : CameraCache {
    private val appContext = context.applicationContext

    /**
     * Each path is rebuilt on every read rather than stored.
     */
    override val scanDirectory: String
        get() = File(appContext.cacheDir, "receipt-scans").absolutePath

    override val originalDirectory: String
        get() = File(appContext.cacheDir, "receipt-scans/original").absolutePath

    override val uploadableDirectory: String
        get() = File(appContext.cacheDir, "receipt-scans/uploadable").absolutePath
}
