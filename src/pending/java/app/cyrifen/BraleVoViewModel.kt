package app.cyrifen

import app.coroutine.DispatchedCoroutineContext
import app.core.SystemTimeProvider
import app.loyalty.repository.OfferRepository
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
    
    /**
     * Stays at ZERO until the first progress report passes the throttle.
     */
    private val pointsFlow = MutableStateFlow(UploadProgress.ZERO)
    /**
     * Passed to updateOffers so its progress reports reach the throttled points flow.
     */
    private val pointsChangeListener: (Long, Long) -> Unit = { current, total ->
        handlePointsChange(current, total)
    }
    /**
     * Starts at construction time, so updates within 100 of creation are dropped too.
     */
    private val timestampFlow = MutableStateFlow(systemTimeProvider.currentTime())
    /**
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    
    override suspend fun scanReceipt(minPoints: String): Boolean {
        return braleVoRepository.fetchOffer(minPoints)
    }
    
    override suspend fun observePoints(): MutableStateFlow<UploadProgress> {
        return pointsFlow
    }
    
    override suspend fun refresh() {
        braleVoRepository.refreshOffers()
    }
    
    override suspend fun redeemOffers(offers: List<*>, offerData: OfferData?) {
        braleVoRepository.updateOffers(offers, offerData, pointsChangeListener)
    }
    
    /**
     * The loading flag is forwarded as the auto-redeem setting.
     */
    override suspend fun setLoading(loading: Boolean) {
        braleVoRepository.setAutoRedeem(loading)
    }
    
    private fun handlePointsChange(current: Long, total: Long) {
        // The time is read when the callback fires, not when the coroutine later runs.
        val currentTime = systemTimeProvider.currentTime()
        
        scope.launch {
            // Drop updates that arrive within 100 of the last published one
            if (currentTime - timestampFlow.value > 100) {
                pointsFlow.emit(UploadProgress(progress = current, total = total))
                timestampFlow.value = currentTime
            }
        }
    }
}
