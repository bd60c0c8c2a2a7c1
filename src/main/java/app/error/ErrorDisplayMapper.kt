/*
 * Turns an API error into one of two display errors built from shared string resources: an
 * in-content alert, or an empty-state view with an icon.
 */
package app.error

import errors.ApiError
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.framework.mvi.CommonDisplayError
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState

/**
 * The error's kind is not read, so every error gives the same generic title and subtitle.
 */
fun ApiError.toAlertError(stringProvider: StringProvider): CommonDisplayError.Alert {
    return CommonDisplayError.Alert(
        alertViewState = InContentAlertViewState.Error(
            title = stringProvider.getString(StringResourceKey.common_error),
            subtitle = stringProvider.getString(StringResourceKey.common_error_subtitle),
        )
    )
}

fun ApiError.toEmptyStateError(stringProvider: StringProvider): CommonDisplayError.EmptyState {
    // Only a missing connection gets the no-wifi icon and its own text; every other error shows
    // the warning icon with the refresh text.
    val (icon, stringKey) = when (this) {
        ApiError.NoConnectionError -> SemanticIcon.NoWifi to StringResourceKey.common_error_no_internet
        else -> SemanticIcon.Warning to StringResourceKey.common_error_refresh
    }
    return CommonDisplayError.EmptyState(
        emptyStateViewState = SwiftlyEmptyStateViewState(
            icon = icon,
            iconColor = SemanticColor.AdditionalFail,
            text = stringProvider.getString(stringKey)
        )
    )
}
