/*
 * View state holding only the shared common and screen-level states; both default to fresh
 * instances, so a no-argument constructor gives the initial state.
 */
package com.caltano.platform.ui.loyalty.rewards.details

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable

@Serializable
data class RewardDetailsCompositeViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState()
) : ViewState
