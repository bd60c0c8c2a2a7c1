package app.loyalty.repository

import app.fetch.CachedFetcher
import app.loyalty.source.ApiClient
import app.loyalty.source.LocalOfferSource
import com.caltano.platform.domain.loyalty.models.OfferData

class LoyaltyRepositoryImpl(
    private val remoteDataSource: ApiClient,
    private val localDataSource: LocalOfferSource,
) : OfferRepository {

    // Fetches from the remote source, falls back to the local copy and stores fetched data locally.
    private val pagingFlow = CachedFetcher(
        fromRemote = { remoteDataSource.fetchOfferData() },
        fallback = { localDataSource.readOfferData() },
        save = { _, offers -> localDataSource.saveOfferData(offers.offers) }
    )

    /**
     * Single-offer reads use only the remote source and get no local fallback.
     */
    override suspend fun fetchOffer(offerId: String): Result<OfferData> =
        remoteDataSource.fetchOffer(offerId)

    /**
     * onOfferUpdated goes to the remote source unchanged. Nothing here saves the updated offers
     * locally.
     */
    override suspend fun updateOffers(
        offerIds: List<String>,
        offerData: OfferData,
        onOfferUpdated: (String, Boolean) -> Unit,
    ): Result<Unit> =
        remoteDataSource.updateOffers(offerIds, offerData, onOfferUpdated)

    override suspend fun refreshOffers(): Result<Unit> =
        remoteDataSource.refreshOffers()

    /**
     * Only this method goes through the cached fetcher, with Unit as the key and autoRedeem as the
     * second argument to load.
     */
    override suspend fun setAutoRedeem(autoRedeem: Boolean) =
        pagingFlow.load(Unit, autoRedeem)
}
