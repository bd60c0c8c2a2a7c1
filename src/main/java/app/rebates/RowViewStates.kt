/*
 * Turns a load state and row options into an optional row view state. Loading or initial states
 * give a skeleton, a chevron row is built when requested, and null means no row.
 */
package app.rebates

import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState

internal fun createRowViewState(
    state: LoadState,
    showChevron: Boolean,
    icon: SemanticIcon?,
    iconColor: SemanticColor,
    trailingText: String?,
): SwiftlyRowViewState? = buildRowViewState(state, showChevron, icon, iconColor, trailingText)

private fun buildRowViewState(
    state: LoadState,
    showChevron: Boolean,
    icon: SemanticIcon?,
    iconColor: SemanticColor,
    trailingText: String?,
): SwiftlyRowViewState? = when {
    // This check comes first, so a loading state shows a skeleton even when showChevron is true.
    state.isLoadingOrInitial() -> SwiftlyRowViewState.Skeleton(showDivider = false)
    // A null trailingText becomes an empty label, and tapping the row does nothing.
    showChevron -> SwiftlyRowViewState.WithChevron(
        icon = icon,
        iconTint = iconColor,
        labelText = trailingText.orEmpty(),
        showDivider = false,
        tapAction = ::noOpStringCallback,
    )
    else -> null
}

private fun noOpStringCallback(it: String) = Unit

/**
 * The state is compared by equality with Initialized and with Loading for both isRefreshing
 * values, so any other state returns false.
 */
internal fun LoadState.isLoadingOrInitial(): Boolean = this in listOf(
    LoadState.Initialized,
    LoadState.Loading(isRefreshing = true),
    LoadState.Loading(isRefreshing = false),
)
