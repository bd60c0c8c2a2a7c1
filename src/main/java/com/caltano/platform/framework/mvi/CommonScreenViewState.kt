/*
 * Screen state holding an optional top bar state and a pull-to-refresh flag, off by default.
 */
package com.caltano.platform.framework.mvi

import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization needs SwiftlyTopBarViewState to be serializable too.
 */
@Serializable
data class CommonScreenViewState(
    val topBarViewState: SwiftlyTopBarViewState? = null,
    val pullToRefreshEnabled: Boolean = false
)
