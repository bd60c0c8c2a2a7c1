/*
 * Serializable view state for the phone key tile screen, adding an optional alert and its click
 * handler to the shared common state.
 */
package com.caltano.platform.ui.loyalty.common.phone

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class PhoneKeyTileViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val phoneNumberInfoViewState: InContentAlertViewState? = null,
    @Contextual val phoneNumberInfoOnClick: () -> Unit = {}
) : ViewState
