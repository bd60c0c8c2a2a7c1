/*
 * Holds the serializable state of the rebates list screen: the shared common and screen-level
 * states, a flag for disabled rebates, and the vertical list, horizontal list and bottom sheet
 * states with the sheet's content, each of which may be null.
 */
package com.caltano.platform.ui.loyalty.rebates

import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

@Serializable
public data class RebatesListViewState(
    override val commonViewState: CommonViewState,

    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    public val areRebatesDisabled: Boolean = false,
    public val verticalListViewState: SwiftlyVerticalListViewState?,
    public val horizontalListViewState: SwiftlyHorizontalListViewState?,
    public val bottomSheetViewState: SwiftlyBottomSheetViewState?,
    public val bottomSheetContent: BottomSheetContentWrapper?,
) : ViewState
