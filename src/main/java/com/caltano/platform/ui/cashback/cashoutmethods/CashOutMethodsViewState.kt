/*
 * Bundles shared common and screen state, a divider state and a required content state into one
 * serializable screen state.
 */
package com.caltano.platform.ui.cashback.cashoutmethods

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import kotlinx.serialization.Serializable

/**
 * Only contentState lacks a default, so callers must always supply it; the other three fields
 * start from their no-argument constructors.
 */
@Serializable
data class CashOutMethodsViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val dividerViewState: SwiftlyDividerViewState = SwiftlyDividerViewState(),
    val contentState: CashOutMethodsContentState,
) : ViewState
