/*
 * Adapts an OfferRepository to the Coordinator interface. Each suspend method forwards to one
 * repository call and casts its Result2 to the type the interface expects. Progress of an offer
 * update arrives through a listener passed into updateOffers. The listener reads the clock and
 * launches a coroutine on a private scope, which publishes UploadProgress into the state flow that
 * observePoints returns. A second flow, seeded with the construction time, keeps the time of the
 * last published value so bursts of updates are throttled.
 */
package app.cyrifen

import app.coroutine.DispatchedCoroutineContext
import app.core.SystemTimeProvider
import app.loyalty.repository.OfferRepository
import app.outcome.Result2
import app.upload.LoadingWidgetState
import app.upload.UploadState
import app.upload.UploadProgress
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BraleVoViewModel(
    private val braleVoRepository: OfferRepository,
    coroutineDispatcher: CoroutineDispatcher,
    private val systemTimeProvider: SystemTimeProvider
) : DispatchedCoroutineContext(coroutineDispatcher), Coordinator {
    
    private val pointsFlow = MutableStateFlow(UploadProgress.ZERO)
    private val pointsChangeListener: (Long, Long) -> Unit = { current, total ->
        handlePointsChange(current, total)
    }
    private val timestampFlow = MutableStateFlow(systemTimeProvider.currentTimeMillis())
    /**
     * SupervisorJob keeps one failed emission from cancelling the scope for later updates.
     */
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    
    @Suppress("UNCHECKED_CAST")
    override suspend fun scanReceipt(minPoints: String): Result2<UploadState> {
        return braleVoRepository.fetchOffer(minPoints) as Result2<UploadState>
    }
    
    override suspend fun observePoints(): MutableStateFlow<UploadProgress> {
        return pointsFlow
    }
    
    @Suppress("UNCHECKED_CAST")
    override suspend fun refresh(): Result2<LoadingWidgetState> {
        return braleVoRepository.refreshOffers() as Result2<LoadingWidgetState>
    }
    
    @Suppress("UNCHECKED_CAST")
    override suspend fun redeemOffers(offers: List<*>, offerData: OfferData?): Result2<String> {
        return braleVoRepository.updateOffers(offers, offerData, pointsChangeListener) as Result2<String>
    }
    
    @Suppress("UNCHECKED_CAST")
    override suspend fun setLoading(loading: Boolean): Result2<Boolean> {
        return braleVoRepository.setAutoRedeem(loading) as Result2<Boolean>
    }
    
    /**
     * This goes through setLoading(true), so the repository's auto-redeem setting is switched on.
     */
    override suspend fun checkScanOnly(): Result2<Boolean> = setLoading(true)

    private fun handlePointsChange(current: Long, total: Long) {
        // The time is read when the callback fires, before the coroutine is scheduled. For
        // example, after a publish at 1000, an update at 1050 is dropped unless current equals
        // total, while one at 1101 is published.
        val currentTime = systemTimeProvider.currentTimeMillis()
        
        scope.launch {
            // Drop updates that arrive within 100 of the last published one, except the final one
            if (current == total || currentTime - timestampFlow.value > 100) {
                pointsFlow.emit(UploadProgress(bytesUploaded = current, totalBytes = total))
                timestampFlow.value = currentTime
            }
        }
    }
}
