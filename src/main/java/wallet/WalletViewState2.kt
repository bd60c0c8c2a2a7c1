/*
 * Holds the pieces of a wallet screen in one immutable value: an embedded WalletViewState in
 * anonymousState, the loyalty card load status, coupon and challenge lists, barcode sheet content
 * and the scan overlay. As a data class it compares by value, and changes go through copy, which
 * returns a new state.
 */
package wallet

import com.caltano.platform.resources.images.SemanticImage as BadgeType
import app.loyalty.BarcodeFormat
import app.loyalty.SwiftlyScanOverlayViewState
import app.loyalty.SwiftlyWalletMenuViewState
import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState

/**
 * Some displays pair a Boolean flag with a view state that is never null, such as showStaticImage
 * with staticImageViewState, so a state value is always supplied even while its flag is false. The
 * barcode data is stored both with and without its prefix, next to its symbology. The challenge
 * lists, barcode bottom sheet and cash back row are nullable.
 */
internal data class WalletViewState2(
    val anonymousState: WalletViewState,
    val loyaltyCardState: ContentLoadState,
    val showClippedCouponsListSkeleton: Boolean,
    val clippedCouponsListSkeleton: SwiftlyHorizontalListViewState.Coupons,
    val challengesVerticalListViewState: SwiftlyVerticalListViewState.Challenges?,
    val challengesHorizontalListViewState: SwiftlyHorizontalListViewState.Challenges?,
    val navigationMenuState: SwiftlyWalletMenuViewState,
    val barcodeBottomSheetState: SwiftlyBottomSheetViewState?,
    val retailerImage: BadgeType,
    val isBarcodeBottomSheetActive: Boolean,
    val barcodeSheetEmptyState: SwiftlyEmptyStateViewState,
    val emptyStateText: String,
    val barcodeDataWithPrefix: String,
    val barcodeDataWithoutPrefix: String,
    val symbology: BarcodeFormat,
    val showStaticImage: Boolean,
    val staticImageViewState: SwiftlyFullWidthImageViewState,
    val showScanOverlayCTA: Boolean,
    val scanOverlayViewState: SwiftlyScanOverlayViewState,
    val showClippedCouponsCarousel: Boolean,
    val cashBackRowViewState: SwiftlyRowViewState?,
    override val commonViewState: CommonViewState,
) : ViewState
