/*
 * Describes a screen's state as a serializable ViewState that carries shared common and screen
 * state plus an optional button.
 */
package com.caltano.platform.ui.loyalty.bralevo

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a call with no arguments gives fresh common states and no
 * button.
 */
@Serializable
class BraleVoViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val button: SwiftlyButtonViewState? = null
) : ViewState
