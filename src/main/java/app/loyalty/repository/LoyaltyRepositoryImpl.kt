/*
 * Implements OfferRepository mostly by forwarding each call to the ApiClient and returning its
 * Result2 unchanged. Only setAutoRedeem goes through the CachedFetcher, which joins the remote
 * user-info call to the local offer store.
 */
package app.loyalty.repository

import app.fetch.CachedFetcher
import app.api.ApiClient
import app.outcome.Result2
import app.upload.LoadingWidgetState
import app.upload.UploadState
import io.github.vinceglb.filekit.PlatformFile
import app.loyalty.source.LocalOfferSource
import com.caltano.platform.domain.loyalty.models.OfferData

class LoyaltyRepositoryImpl(
    private val remoteDataSource: ApiClient,
    private val localDataSource: LocalOfferSource,
) : OfferRepository {

    // Fetches from the remote source, falls back to the local copy and stores fetched data locally.
    private val pagingFlow = CachedFetcher<Unit, Boolean>(
        fromRemote = { remoteDataSource.getUserInfo() },
        fallback = { localDataSource.readOfferData() },
        save = { _, offers -> localDataSource.saveOfferData(offers) }
    )

    override suspend fun fetchOffer(offerId: String): Result2<UploadState> =
        remoteDataSource.getBraleVo(offerId)

    override suspend fun updateOffers(
        offerIds: List<*>,
        offerData: OfferData?,
        onOfferUpdated: Function2<*, *, *>,
    ): Result2<String> =
        @Suppress("UNCHECKED_CAST")
        remoteDataSource.uploadReceipt(offerIds.filterIsInstance<PlatformFile>(), offerData) { sent, total ->
            (onOfferUpdated as (Long, Long) -> Unit)(sent.toLong(), total)
        }

    override suspend fun refreshOffers(): Result2<LoadingWidgetState> =
        remoteDataSource.getLoadingWidget()

    override suspend fun setAutoRedeem(autoRedeem: Boolean) =
        pagingFlow.load(Unit, autoRedeem)
}
