/*
 * Serializable screen state for the coupons list: the shared common state plus optional vertical
 * list, horizontal list and refine-menu states, each of which may be null.
 */
package com.caltano.platform.ui.loyalty.coupons

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineMenuViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.serialization.Serializable

/**
 * areCouponsDisabled is the only field with a default, false, so every other field must be passed
 * when building this state.
 */
@Serializable
data class CouponsListViewState(
    override val commonViewState: CommonViewState,
    val areCouponsDisabled: Boolean = false,
    val verticalListViewState: SwiftlyVerticalListViewState?,
    val horizontalListViewState: SwiftlyHorizontalListViewState?,
    val refineMenuViewState: SwiftlyRefineMenuViewState?,
) : ViewState
