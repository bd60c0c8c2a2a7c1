/*
 * Pairs an optional rebate with a shopper account as one loaded result.
 */
package app.cashback.fileclaim

import app.model.ShopperAccount
import rebate.Rebate

internal data class LoadResult(
    val rebate: Rebate?,
    val shopperAccount: ShopperAccount,
)
