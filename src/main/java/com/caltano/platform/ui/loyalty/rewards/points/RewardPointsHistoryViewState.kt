/*
 * Immutable, serializable view state the history view model builds for each render; the common
 * parts default to empty instances while contentState must always be supplied.
 */
package com.caltano.platform.ui.loyalty.rewards.points

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

@Serializable
public data class RewardPointsHistoryViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val contentState: RewardPointsHistoryContentState,
) : ViewState
