/*
 * Carries the settings a coupons list screen is opened with, passed on as ScreenArguments so the
 * screen's model can seed its state from them.
 */
package app.coupons

import app.util.ListOfPairs
import app.util.ListOfPairsFactory
import app.viewmodel.ScreenArguments
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataDisplayMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListEmptyStateConfig

/**
 * Only the display and fetch modes are required. Every other field has a default, such as no
 * headline title, an empty attribute list, no refresh when active and no share strategy, so
 * callers name only what differs.
 */
data class CouponsListArguments(
    val dataDisplayMode: CouponsListDataDisplayMode,
    val dataFetchMode: CouponsListDataFetchMode,
    val headlineTitle: String? = null,
    val emptyStateConfig: CouponsListEmptyStateConfig = CouponsListEmptyStateConfig(),
    val screenAttributes: ListOfPairs<String, String> = ListOfPairsFactory.createEmpty(),
    val shouldRefreshOnActive: Boolean = false,
    val allCouponsShareStrategy: ShareStrategy? = null,
) : ScreenArguments
