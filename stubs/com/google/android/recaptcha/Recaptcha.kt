// Stand-in for the reCAPTCHA Enterprise client, which no registry here serves. It holds only the
// members that RecaptchaEnterprise.RecaptchaModule calls, reaches no server and answers through the
// real play-services Tasks: a client needs a site key, and its token is made from the site key and
// the action, which must be a valid action name.
package com.google.android.recaptcha

import android.app.Application
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

object Recaptcha {
    fun getTasksClient(application: Application, siteKey: String): Task<RecaptchaTasksClient> =
        if (siteKey.isBlank()) Tasks.forException(RecaptchaException(RecaptchaErrorCode.INVALID_SITEKEY))
        else Tasks.forResult(RecaptchaTasksClient(siteKey))
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        fun custom(customAction: String) = RecaptchaAction(customAction)
    }
}

enum class RecaptchaErrorCode { INVALID_SITEKEY, INVALID_ACTION }

class RecaptchaException(val errorCode: RecaptchaErrorCode) : Exception(errorCode.name)

class RecaptchaTasksClient(private val siteKey: String) {
    fun executeTask(action: RecaptchaAction): Task<String> =
        if (!action.action.matches(Regex("[A-Za-z0-9/_]+"))) Tasks.forException(RecaptchaException(RecaptchaErrorCode.INVALID_ACTION))
        else Tasks.forResult(Base64.encodeToString("$siteKey|${action.action}|${UUID.randomUUID()}".toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE))
}
