package com.caltano.platform.ui.loyalty.coupons

import app.coupons.CouponsAndRebatesListArguments
import app.coupons.CouponsListArguments
import com.caltano.platform.ui.loyalty.rebates.RebatesListArguments
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataDisplayMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListEmptyStateConfig
import com.caltano.platform.ui.loyalty.rebates.RebatesListState
import kotlinx.serialization.Serializable

/** The offers' state that a coupons and rebates list shows; null shows them all. */
@Serializable
enum class CouponsAndRebatesListState { UNCLAIMED, CLAIMED, REDEEMED }

/** A coupons list's fetch mode as the coupons and rebates list's (a view all of its coupons). */
fun CouponsListDataFetchMode.couponsDataFetchMode(): CouponsAndRebatesListDataFetchMode = when (this) {
    is CouponsListDataFetchMode.ByIds -> CouponsAndRebatesListDataFetchMode.ByIds(couponIds, emptyList())
    is CouponsListDataFetchMode.ByState ->
        CouponsAndRebatesListDataFetchMode.ByState(state?.let { CouponsAndRebatesListState.valueOf(it.name) }, categoryId, orderingId)
    is CouponsListDataFetchMode.ProductQualifying -> CouponsAndRebatesListDataFetchMode.ProductQualifying(productId)
}

/** A rebates list's fetch mode as the coupons and rebates list's; one by place lists all the rebates. */
fun RebatesListDataFetchMode.rebatesDataFetchMode(): CouponsAndRebatesListDataFetchMode = when (this) {
    is RebatesListDataFetchMode.ByIds -> CouponsAndRebatesListDataFetchMode.ByIds(emptyList(), rebateIds)
    is RebatesListDataFetchMode.ByState ->
        CouponsAndRebatesListDataFetchMode.ByState(state?.let { CouponsAndRebatesListState.valueOf(it.name) }, categoryId)
    is RebatesListDataFetchMode.ProductQualifying -> CouponsAndRebatesListDataFetchMode.ProductQualifying(productId)
    is RebatesListDataFetchMode.ByLatLong, is RebatesListDataFetchMode.ByUSAState -> CouponsAndRebatesListDataFetchMode.ByState(null)
}

/** The coupons child's arguments: a carousel or a grid of the coupons that the fetch mode names. */
fun CouponsAndRebatesListArguments.couponsListArgs(): CouponsListArguments = CouponsListArguments(
    dataDisplayMode = if (dataDisplayMode is CouponsListSection.Carousel) CouponsListDataDisplayMode.Carousel() else CouponsListDataDisplayMode.Grid(),
    dataFetchMode = when (val mode = dataFetchMode) {
        is CouponsAndRebatesListDataFetchMode.ByIds -> CouponsListDataFetchMode.ByIds(mode.couponIds)
        is CouponsAndRebatesListDataFetchMode.ByState ->
            CouponsListDataFetchMode.ByState(mode.state?.let { CouponsListState.valueOf(it.name) }, mode.categoryId, mode.orderingId)
        is CouponsAndRebatesListDataFetchMode.ProductQualifying -> CouponsListDataFetchMode.ProductQualifying(mode.productId)
    },
    headlineTitle = customHeadlineTitle,
    emptyStateConfig = CouponsListEmptyStateConfig(emptyStateConfig.showEmptyCarouselBrowseCategoryButton, emptyStateConfig.gridEmptyStateViewState),
    screenAttributes = screenAttributes,
    shouldRefreshOnActive = shouldRefreshOnActive,
    allCouponsShareStrategy = allCouponsAndRebatesShareStrategy,
)

/** The rebates child's arguments, alike. */
fun CouponsAndRebatesListArguments.rebatesListArgs(): RebatesListArguments = RebatesListArguments.All(
    dataDisplayMode = if (dataDisplayMode is CouponsListSection.Carousel) RebatesListDataDisplayMode.Carousel() else RebatesListDataDisplayMode.Grid,
    dataFetchMode = when (val mode = dataFetchMode) {
        is CouponsAndRebatesListDataFetchMode.ByIds -> RebatesListDataFetchMode.ByIds(mode.rebateIds)
        is CouponsAndRebatesListDataFetchMode.ByState ->
            RebatesListDataFetchMode.ByState(mode.state?.let { RebatesListState.valueOf(it.name) }, mode.categoryId)
        is CouponsAndRebatesListDataFetchMode.ProductQualifying -> RebatesListDataFetchMode.ProductQualifying(mode.productId)
    },
    headlineTitle = customHeadlineTitle,
    emptyStateConfig = RebatesListEmptyStateConfig(emptyStateConfig.showEmptyCarouselBrowseCategoryButton, emptyStateConfig.gridEmptyStateViewState),
    screenAttributes = screenAttributes,
    allRebatesShareStrategy = allCouponsAndRebatesShareStrategy,
)
