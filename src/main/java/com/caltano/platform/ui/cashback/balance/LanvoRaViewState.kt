/*
 * Screen state combining shared common and screen-level state, each defaulting to a fresh
 * instance, with a required ContentState.
 */
package com.caltano.platform.ui.cashback.balance

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization requires ContentState to be serializable as well.
 */
@Serializable
data class LanvoRaViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val contentState: ContentState,
) : ViewState
