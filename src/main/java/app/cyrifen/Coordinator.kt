package app.cyrifen

import app.outcome.Result2
import app.upload.LoadingWidgetState
import app.upload.UploadProgress
import app.upload.UploadState
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Runs the receipt scanner for the screens: a scan's state, the upload with its throttled progress,
 * the loading animation, and whether the shopper may only scan once.
 */
interface Coordinator {
    /** The state of the scan [minPoints] (the scan's id). */
    suspend fun scanReceipt(minPoints: String): Result2<UploadState>

    suspend fun observePoints(): MutableStateFlow<UploadProgress>

    /** The animation shown while an upload runs. */
    suspend fun refresh(): Result2<LoadingWidgetState>

    /** Uploads the receipt's image files ([offers]) for the offer and returns the scan's id. */
    suspend fun redeemOffers(offers: List<*>, offerData: OfferData?): Result2<String>

    /** Whether the shopper's receipt submissions are locked; [loading] skips the cached answer. */
    suspend fun setLoading(loading: Boolean): Result2<Boolean>

    /** Whether a scan-only shopper has already submitted a receipt. */
    suspend fun checkScanOnly(): Result2<Boolean>
}
