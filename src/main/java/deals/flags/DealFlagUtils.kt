/*
 * Looks up the badge attached to a deal's category and maps it to a flag view state for the UI.
 * Both public extensions only delegate: the list extension to a search by category id, and the
 * badge extension to a mapping that pulls its label from the string provider.
 */
package deals.flags

import app.strings.StringProvider
import app.strings.StringResourceKey

import com.caltano.platform.ui.componentCore.SwiftlyFlagRadiusConfiguration
import com.caltano.platform.ui.componentCore.SwiftlyFlagStyle
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState

import deals.Deal
import deals.DealBadge

fun List<Deal>?.getFlagForCategoryId(categoryId: String): DealBadge? = findFlagByCategoryId(this, categoryId)

fun DealBadge.toFlagViewState(stringProvider: StringProvider): SwiftlyFlagViewState? =
    createFlagViewState(this, stringProvider)

// Flag of the category of the first deal whose category id matches.
private fun findFlagByCategoryId(dealList: List<Deal>?, targetCategoryId: String): DealBadge? {
    // Yields null when the list is null or when no deal's category has that id.
    return dealList?.firstOrNull { it.category?.id == targetCategoryId }?.category?.flag
}

private fun createFlagViewState(flag: DealBadge, stringProvider: StringProvider): SwiftlyFlagViewState? =
    when (flag) {
        DealBadge.Featured -> SwiftlyFlagViewState(
            style = SwiftlyFlagStyle.CouponFeatured,
            text = stringProvider.getString(StringResourceKey.coupon_flag_featured),
            radiusConfiguration = SwiftlyFlagRadiusConfiguration.ProductCore
        )

        // An unknown badge maps to no flag, so callers of toFlagViewState receive null.
        DealBadge.Unknown -> null
    }
