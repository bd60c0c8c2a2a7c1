package rebates

import app.batch.RebateRepository
import app.outcome.Result2
import kotlinx.serialization.Serializable

/**
 * The rebates interactor of the cashback screens (balance v2 and file a claim): the rebates as
 * [RebateRepository] gives them, and a claim that the shopper files on a rebate.
 */
interface ShopperRebatesRepository : RebateRepository {
    suspend fun fileClaim(claim: RebateClaim): Result2<Unit>
}

/** A claim for cashback not credited; [rebateId] is null when the shopper picked no offer. */
@Serializable
data class RebateClaim(
    val rebateId: String?,
    val email: String,
    val comment: String,
    val phone: String?,
    val storeAddress: String?,
)
