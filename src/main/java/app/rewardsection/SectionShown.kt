package app.rewardsection

import app.model.ShopperAccount

/**
 * Whether a section that shows the shopper's data reloads for this account: only when reloading is
 * enabled and the account belongs to another shopper than the [shown] one.
 */
fun ShopperAccount?.sectionShown(shown: ShopperAccount?, isAutoReloadEnabled: Boolean): Boolean =
    isAutoReloadEnabled && this?.swiftlyShopperId != shown?.swiftlyShopperId
