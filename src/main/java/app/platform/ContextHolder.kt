package app.platform

import android.content.Context

/**
 * Holds the application context, which the androidx.startup initializers hand over when the app
 * starts, for the parts that are built without one (the loyalty caches and stores).
 */
object ContextHolder {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getContext(): Context = checkNotNull(context) { "ContextHolder is read before the app has started" }
}
