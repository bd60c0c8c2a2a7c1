package coupons

import app.coupons.CouponsAndRebatesListArguments
import app.coupons.CouponsAndRebatesListScreenModelState
import app.viewmodel.ChildKey
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListDataFetchMode

/** The offers' state that a coupons and rebates list screen is about; its title and empty state follow it. */
enum class CouponsScreenState { UNCLAIMED, CLAIMED, REDEEMED }

/** The coupons and rebates list screen: a composite over the list. */
interface CouponsAndRebatesListScreenContract : ChildKey

/** The screen before its arguments and the list's first state. */
val CouponsChildKey = CouponsAndRebatesListScreenModelState(screenCouponState = null, couponsAndRebatesListViewState = null)

/** The screen's state once opened with [args]: the offers' state that the list shows by. */
fun CouponsAndRebatesListInitialized(args: CouponsAndRebatesListArguments): (CouponsAndRebatesListScreenModelState) -> CouponsAndRebatesListScreenModelState =
    { state ->
        state.copy(screenCouponState = (args.dataFetchMode as? CouponsAndRebatesListDataFetchMode.ByState)?.state?.let { CouponsScreenState.valueOf(it.name) })
    }
