/*
 * Holds the deal details screen state: shared view and screen state, the deal card, headline and
 * footer content, and whether products are shown.
 */
package com.caltano.platform.feature.deals.presentation.dealdetails

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDealCardCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

/**
 * With no arguments every property takes its default, giving a placeholder state with empty texts,
 * a skeleton footer title and products hidden.
 */
@Serializable
public data class DealDetailsViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val deal: SwiftlyDealCardCoreViewState = SwiftlyDealCardCoreViewState.createDefault(),
    val headlineMessage: String = "",
    val footerTitle: SwiftlyHeadlineViewState = SwiftlyHeadlineViewState.Skeleton(),
    val footerContent: String = "",
    val showProducts: Boolean = false,
) : ViewState
