/*
 * Serializable view state for the list composite widget, combining shared common state with the
 * points balance headline and bottom sheet parts.
 */
package com.caltano.platform.ui.loyalty.quanotia.widget

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import kotlinx.serialization.Serializable

/**
 * Only commonViewState has a default; the other three must always be passed, even as null.
 */
@Serializable
data class QuanoTiaListCompositeWidgetViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val pointsBalanceViewState: SwiftlyHeadlineViewState.TrailingIcon?,
    val bottomSheetViewState: SwiftlyBottomSheetViewState?,
    val bottomSheetContent: QuanoTiaListBottomSheetContentWrapper?,
) : ViewState
