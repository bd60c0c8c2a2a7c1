package appcontext

import android.content.Context

/**
 * Holds the application context, which the androidx.startup initializers hand over when the app
 * starts.
 */
object AppContextHolder {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getContext(): Context = checkNotNull(context) { "AppContextHolder is read before the app has started" }
}
