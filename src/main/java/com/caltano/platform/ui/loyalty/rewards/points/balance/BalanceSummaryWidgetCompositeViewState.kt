/*
 * Serializable view state for the balance summary widget, pairing shared common and screen view
 * states, which default to fresh instances, with nullable widget-specific content.
 */
package com.caltano.platform.ui.loyalty.rewards.points.balance

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

@Serializable
public data class BalanceSummaryWidgetCompositeViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val contentState: BalanceSummaryWidgetContentState?,
) : ViewState
