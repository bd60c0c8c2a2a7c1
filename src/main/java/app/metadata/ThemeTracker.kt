package app.metadata

import android.content.Context
import android.content.res.Configuration

enum class ThemeMode { Light, Dark }

/**
 * The theme the device shows the app in.
 */
interface ThemeTracker {
    val theme: ThemeMode
}

/** Reads the theme from the device's night mode. */
class AndroidThemeTracker(private val context: Context) : ThemeTracker {
    override val theme: ThemeMode
        get() = if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            ThemeMode.Dark
        } else {
            ThemeMode.Light
        }
}
