package wallet

import app.core.NumberFormatter
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.ui.componentCore.TabItem

// The part of the wallet's view-state mapper that the built wallet view model calls; the rest waits
// in src/pending with the wallet screens that use it.

internal fun String.formatPoints(
    swiftlyNumberFormatter: NumberFormatter,
    swiftlyStringProvider: StringProvider
): String {
    // Every non-digit is stripped before parsing. For example, "1,250" becomes 1250 and "-5"
    // becomes 5. An empty string, or more digits than Int can hold such as "12345678901", gives
    // null and the empty-points placeholder.
    val sanitized = this.filter { it.isDigit() }.toIntOrNull()
    return if (sanitized != null) {
        swiftlyNumberFormatter.format(sanitized)
    } else {
        swiftlyStringProvider.getString(StringResourceKey.loyalty_card_points_empty)
    }
}

// region Category DTO Mapper
internal fun CouponCategory.toCategoryModel(): TabItem? {
    // Categories without an id are dropped, and a null name becomes an empty tab title.
    val id = this.id ?: return null
    return TabItem(id, name.orEmpty())
}
// endregion Category DTO Mapper
