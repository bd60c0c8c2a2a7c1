/*
 * Holds what the composite rebates screen renders: shared view and screen state plus the two
 * coupon rows. It is serializable, so it can be encoded whole.
 */
package com.caltano.platform.ui.loyalty.rebates.composite

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import kotlinx.serialization.Serializable

/**
 * The row fields default to null, so a state built with no arguments has no coupon rows.
 */
@Serializable
data class RebatesListCompositeViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val clippedCouponsRowViewState: SwiftlyRowViewState? = null,
    val redeemedCouponsRowViewState: SwiftlyRowViewState? = null,
) : ViewState
