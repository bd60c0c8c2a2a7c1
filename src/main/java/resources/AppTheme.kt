package resources

import androidx.annotation.StyleRes

/**
 * The app's themes, by their style resources.
 */
enum class AppTheme(@StyleRes val styleRes: Int) {
    SPLASH(R.style.SplashTheme),
}
