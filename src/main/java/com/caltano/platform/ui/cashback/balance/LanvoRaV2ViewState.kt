/*
 * Holds one immutable snapshot of the cashback balance UI: a required balance core state, six
 * optional component states, and shared common and screen states.
 */
package com.caltano.platform.ui.cashback.balance

import app.viewmodel.ViewState
import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBalanceCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.Serializable

/**
 * Serializable through kotlinx.serialization, so each property type must be serializable too. Only
 * the two common states have defaults, so callers pass the seven other values, and all but
 * balanceCoreViewState accept null. Being a data class, it is changed through copy, e.g.
 * copy(bottomSheetViewState = null) keeps every other field.
 */
@Serializable
data class LanvoRaV2ViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val balanceCoreViewState: SwiftlyBalanceCoreViewState,
    val cashbackActivityEmptyViewState: SwiftlyTextViewState?,
    val recentActivitySectionViewState: SwiftlySectionViewState?,
    val horizontalListViewState: SwiftlyHorizontalListViewState?,
    val cashOutButtonViewState: SwiftlyButtonViewState?,
    val bottomSheetViewState: SwiftlyBottomSheetViewState?,
    val bottomSheetContentViewState: BottomSheetContentWrapper?
): ViewState
