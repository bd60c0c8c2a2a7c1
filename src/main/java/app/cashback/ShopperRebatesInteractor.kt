/*
 * Forwards every RebateRepository member to the given repository through Kotlin delegation. Only
 * fileClaim is written out here, and it routes the claim through the cashback repository.
 */
package app.cashback

import account.CashbackRepository
import app.auth.api.ShopperAccountInteractor2
import app.batch.RebateRepository
import rebates.RebateClaim
import rebates.ShopperRebatesRepository

/** The shopper's rebates through [RebateRepository]; a claim goes to the shopper's cashback activity. */
class ShopperRebatesInteractor(
    rebateRepository: RebateRepository,
    private val cashbackRepository: CashbackRepository,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : ShopperRebatesRepository, RebateRepository by rebateRepository {
    /**
     * A null shopper id becomes an empty string through orEmpty, so the claim is still passed on.
     */
    override suspend fun fileClaim(claim: RebateClaim) =
        cashbackRepository.fileClaim(shopperAccountInteractor.getShopperId().orEmpty(), claim)
}
