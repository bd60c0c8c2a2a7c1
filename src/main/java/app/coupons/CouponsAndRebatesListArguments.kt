package app.coupons

import app.util.ListOfPairs
import app.util.ListOfPairsFactory
import app.viewmodel.ScreenArguments
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListSection

/**
 * Arguments for the coupons and rebates list screen.
 *
 * @property dataDisplayMode indicates what particular data to display - coupons, rebates, or both.
 * @property dataFetchMode indicates whether or not all data or only available data should be displayed.
 * @property emptyStateConfig indicates the configuration for the empty state of the coupons and rebates lists.
 * @property customHeadlineTitle an optional custom headline title.
 * @property screenAttributes optional screen attributes.
 * @property shouldRefreshOnActive indicates whether or not the lists should be refreshed when the screen is re-activated.
 * @property allCouponsAndRebatesShareStrategy indicates the share strategy for the coupons and rebates lists.
 */
data class CouponsAndRebatesListArguments(
    val dataDisplayMode: CouponsListSection,
    val dataFetchMode: CouponsAndRebatesListDataFetchMode,
    val emptyStateConfig: CouponsAndRebatesListEmptyStateConfig = CouponsAndRebatesListEmptyStateConfig(),
    val customHeadlineTitle: String? = null,
    val screenAttributes: ListOfPairs<String, String> = ListOfPairsFactory.createEmpty(),
    val shouldRefreshOnActive: Boolean = false,
    val allCouponsAndRebatesShareStrategy: ShareStrategy? = null,
) : ScreenArguments
