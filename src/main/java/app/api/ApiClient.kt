package app.api

import app.outcome.Result2
import app.upload.LoadingWidgetState
import app.upload.UploadState
import com.caltano.platform.domain.loyalty.models.OfferData
import io.github.vinceglb.filekit.PlatformFile

/**
 * The receipt scanner as the app sees it: a scan's state, the upload of a receipt's images, the
 * animation shown meanwhile, and whether the shopper's submissions are locked.
 */
interface ApiClient {
    suspend fun getBraleVo(braleVoId: String): Result2<UploadState>

    /** Uploads the images as one receipt and returns the new scan's id; [onProgress] gets bytes sent and total. */
    suspend fun uploadReceipt(
        receipts: List<PlatformFile>,
        offerData: OfferData?,
        onProgress: (Int, Long) -> Unit,
    ): Result2<String>

    suspend fun getLoadingWidget(): Result2<LoadingWidgetState>

    suspend fun getUserInfo(): Result2<Boolean>
}
