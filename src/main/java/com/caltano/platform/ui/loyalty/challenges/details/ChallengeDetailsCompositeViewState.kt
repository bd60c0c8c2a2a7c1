/*
 * Holds the serializable state of the challenge details screen: the shared common and screen-level
 * state, plus the showBraleVo flag, which is false by default.
 */
package com.caltano.platform.ui.loyalty.challenges.details

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable

@Serializable
data class ChallengeDetailsCompositeViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val showBraleVo: Boolean = false,
) : ViewState
