/*
 * Serializable view state for the rebates widget that holds only the shared CommonViewState.
 */
package com.caltano.platform.ui.loyalty.rebates.widget

import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

@Serializable
data class RebatesWidgetViewState(override val commonViewState: CommonViewState) : ViewState
