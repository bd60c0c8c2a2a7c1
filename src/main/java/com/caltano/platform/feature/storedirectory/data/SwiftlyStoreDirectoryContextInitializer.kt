package com.caltano.platform.feature.storedirectory.data

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer

// Hands the application context over when the app starts.
@Keep
internal class SwiftlyStoreDirectoryContextInitializer : Initializer<Context> {
    /**
     * Stores applicationContext rather than the context passed in, and returns the passed context
     * unchanged.
     */
    override fun create(context: Context) = context.also { appcontext.AppContextHolder.init(it.applicationContext) }
    override fun dependencies() = emptyList<Class<Initializer<*>>>()
}
