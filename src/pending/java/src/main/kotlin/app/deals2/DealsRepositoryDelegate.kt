package app.deals2

import dealsdomain.Deal
import dealsdomain.DealsInteractor
import dealsdomain.DealsRepository
import outcome.Outcome

/**
 * Forwards every call unchanged to dealsRepository and returns its Outcome as is.
 */
class DealsRepositoryDelegate(
    private val dealsRepository: DealsRepository
) : DealsInteractor {

    override suspend fun getNearbyDeals(
        latitude: Double,
        longitude: Double,
        isReloading: Boolean
    ): Outcome<List<Deal>, Throwable> {
        return dealsRepository.getNearbyDeals(
            latitude = latitude,
            longitude = longitude,
            isReloading = isReloading
        )
    }

    override suspend fun getDealsByStore(
        storeId: String,
        isReloading: Boolean
    ): Outcome<List<Deal>, Throwable> {
        return dealsRepository.getDealsByStore(
            storeId = storeId,
            isReloading = isReloading
        )
    }

    /**
     * All-deals and by-category failures pair a nullable String with the Throwable. Nearby and
     * by-store failures return a bare Throwable.
     */
    override suspend fun getAllDeals(isReloading: Boolean): Outcome<List<Deal>, Pair<String?, Throwable>> {
        return dealsRepository.getAllDeals(isReloading = isReloading)
    }

    override suspend fun getDealsByCategory(
        categoryId: String,
        isReloading: Boolean
    ): Outcome<List<Deal>, Pair<String?, Throwable>> {
        return dealsRepository.getDealsByCategory(
            categoryId = categoryId,
            isReloading = isReloading
        )
    }
}
