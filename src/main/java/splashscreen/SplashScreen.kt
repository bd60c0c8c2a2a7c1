package splashscreen

import android.app.Activity
import android.app.Dialog
import resources.AppTheme

/**
 * A full-screen dialog in the splash theme, shown over the activity while React Native starts.
 */
object SplashScreen {
    private var dialog: Dialog? = null

    fun show(activity: Activity, theme: AppTheme) {
        if (dialog?.isShowing == true) return
        dialog = Dialog(activity, theme.styleRes).apply {
            setCancelable(false)
            show()
        }
    }

    /**
     * While disabled, a splash that is showing is taken down.
     */
    fun setEnabled(enabled: Boolean) {
        if (!enabled) {
            dialog?.dismiss()
            dialog = null
        }
    }
}
