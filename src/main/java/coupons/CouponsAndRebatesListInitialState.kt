package coupons

import app.coupons.CouponsAndRebatesListModelState

/** The coupons and rebates list before its arguments and its children's first states. */
val CouponsAndRebatesListInitialState = CouponsAndRebatesListModelState(
    dataDisplayMode = null,
    adPlacementViewState = null,
    couponsListViewState = null,
    rebatesListViewState = null,
)
