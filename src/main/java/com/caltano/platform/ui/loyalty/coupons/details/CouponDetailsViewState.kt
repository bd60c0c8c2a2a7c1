/*
 * Holds the whole renderable state of a coupon details screen as one immutable, serializable value
 * built from nested component view states. Optional sections are carried as nullable fields or
 * boolean flags beside their view states, so a new state is produced by copying rather than
 * mutating.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreStyle
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

@Serializable
public data class CouponDetailsViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val couponStyle: SwiftlyCouponCoreStyle,
    val couponCoreState: SwiftlyCouponCoreViewState,
    val couponCtaButtonViewState: SwiftlyButtonViewState,
    val couponCategoryButtonViewState: SwiftlyButtonViewState,
    val cashBackHowItWorksHeadLineViewState: SwiftlyHeadlineViewState?,
    val cashBackHowItWorksDescription: String?,
    val cashBackAlertViewState: InContentAlertViewState?,
    val errorViewState: SwiftlyEmptyStateViewState,
    val scanHeadlineViewState: SwiftlyHeadlineViewState,
    val scanButtonState: SwiftlyButtonViewState,
    @Contextual val scanButtonClick: () -> Unit,
    val showScanSection: Boolean,
    val qualifyingProductsSectionVisible: Boolean,
    val qualifyingProductsViewState: SwiftlyHorizontalListViewState?,
    val termsAndConditionsHeadlineViewState: SwiftlyHeadlineViewState,
    val termsAndConditionsDetails: String?,
    val termsAndConditionsButton: SwiftlyButtonViewState? = null,
    val contactSupportButton: SwiftlyButtonViewState? = null,
    val showBraleVo: Boolean = false,
    val receiptSubmissionLocked: Boolean = false,
    val bottomSheetViewState: SwiftlyBottomSheetViewState? = null,
    val bottomSheetContent: BottomSheetContentWrapper? = null,
) : ViewState
