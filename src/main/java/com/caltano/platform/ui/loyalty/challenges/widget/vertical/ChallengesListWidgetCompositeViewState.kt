/*
 * Holds the state of the vertical challenges list widget: shared common state plus a headline,
 * bottom sheet state and bottom sheet content, each of which may be null.
 */
package com.caltano.platform.ui.loyalty.challenges.widget.vertical

import app.viewmodel.ViewState
import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization, each property type must itself be serializable; only
 * commonViewState has a default, so callers must pass the other three, even when they are null.
 */
@Serializable
internal data class ChallengesListWidgetCompositeViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val pointsBalanceViewState: SwiftlyHeadlineViewState.TrailingIcon?,
    val bottomSheetViewState: SwiftlyBottomSheetViewState?,
    val bottomSheetContent: BottomSheetContentWrapper?
) : ViewState
