/*
 * Used as an androidx.startup Initializer: it registers the application context with
 * AppContextHolder and returns that same context as its result.
 */
package com.caltano.platform.data.ads

import android.content.Context
import appcontext.AppContextHolder
import androidx.annotation.Keep
import androidx.startup.Initializer

@Keep
internal class AndroidAdsContextInitializer : Initializer<Context> {
  override fun create(context: Context): Context {
    val appContext = context.applicationContext

    AppContextHolder.init(appContext)

    return appContext
  }

  /**
   * Has no prerequisite initializers, so it does not wait on any others.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
