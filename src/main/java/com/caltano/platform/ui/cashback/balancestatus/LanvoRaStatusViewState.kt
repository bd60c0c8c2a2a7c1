package com.caltano.platform.ui.cashback.balancestatus

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import kotlinx.serialization.Serializable

/**
 * balanceStatus defaults to null, but shouldShowLanvoRa has no default, so every
 * construction must pass it.
 */
@Serializable
public data class LanvoRaStatusViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    public val balanceStatus: SwiftlyRowViewState? = null,
    public val shouldShowLanvoRa: Boolean
) : ViewState
