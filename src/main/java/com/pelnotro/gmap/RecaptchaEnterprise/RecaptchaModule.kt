/*
 * Exposes reCAPTCHA Enterprise to JavaScript in two steps. initClient creates a tasks client for a
 * site key and stores it in client. execute uses that stored client to get a token for a named
 * action. execute keeps rejecting until an initClient call has succeeded. Each call settles its
 * promise either through an early reject or through the task's success or failure listener.
 */
package com.pelnotro.gmap.RecaptchaEnterprise

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaException
import com.google.android.recaptcha.RecaptchaTasksClient

class RecaptchaModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * Stays null until the first successful initClient, and a later successful initClient replaces
   * it.
   */
  private var client: RecaptchaTasksClient? = null

  override fun getName() = "RecaptchaModule"

  @ReactMethod
  fun initClient(siteKey: String, promise: Promise) {
    // The Application is taken from the current Activity, so initialising without a foreground
    // activity fails at once.
    if (currentActivity == null) {
      promise.reject("INTERNAL_ERROR", "Activity is null")
      return
    }
    val application = currentActivity!!.application!!

    Recaptcha.getTasksClient(application, siteKey)
      .addOnSuccessListener { tasksClient ->
        client = tasksClient
        promise.resolve("initialized")
      }
      .addOnFailureListener { e ->
        promise.reject("INTERNAL_ERROR", e.message, e)
      }
  }

  @ReactMethod
  fun execute(action: String, promise: Promise) {
    val tasksClient = client ?: run {
      promise.reject("INTERNAL_ERROR", "Recaptcha client not initialized")
      return
    }

    // The action string is passed as a custom action name.
    tasksClient.executeTask(RecaptchaAction.custom(action))
      .addOnSuccessListener { token ->
        promise.resolve(token)
      }
      .addOnFailureListener { e ->
        val code = (e as? RecaptchaException)?.errorCode?.name ?: "INTERNAL_ERROR"
        promise.reject(code, e.message, e)
      }
  }
}
