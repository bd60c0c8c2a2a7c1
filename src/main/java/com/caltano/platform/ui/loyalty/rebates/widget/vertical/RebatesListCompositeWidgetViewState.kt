/*
 * Serializable view state for the composite widget: the children's shared state plus two optional
 * coupon rows.
 */
package com.caltano.platform.ui.loyalty.rebates.widget.vertical

import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

/**
 * Rows default to null, so a state built without them carries no rows.
 */
@Serializable
data class RebatesListCompositeWidgetViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val redeemedCouponsRowViewState: SwiftlyRowViewState? = null,
    val clippedCouponsRowViewState: SwiftlyRowViewState? = null
) : ViewState
