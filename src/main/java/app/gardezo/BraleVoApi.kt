/*
 * Defines the receipt-scan network calls and one implementation that forwards each call to a
 * generated platform client, handing back that client's Result2 response unchanged. The upload is
 * the only call that reshapes its input. It reads every picked file fully into memory, keys each
 * file's bytes by its name, and narrows the client's progress count from Long to Int before
 * passing it to the caller's callback.
 */
package app.gardezo

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.bralevo.api.OfferDataDto
import com.caltano.platform.swiftlyservice.bralevo.api.ReceiptScannerApi
import com.caltano.platform.swiftlyservice.bralevo.api.ScanRoutesApi
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.readBytes
import swiftly.http.ApiHttpResponse

/**
 * The receipt scanner's endpoints, answering the raw responses that [BraleVoRepository] parses.
 */
interface BraleVoApi {
    suspend fun getBraleVo(braleVoId: String): Result2<ApiHttpResponse>

    suspend fun uploadReceipt(
        receipts: List<PlatformFile>,
        offerData: OfferDataDto?,
        onProgress: (Int, Long) -> Unit,
    ): Result2<ApiHttpResponse>

    suspend fun getLoadingWidget(): Result2<ApiHttpResponse>

    suspend fun getUserInfo(): Result2<ApiHttpResponse>
}

/**
 * [BraleVoApi] over the platform's scan routes and its multipart receipt upload: each image goes
 * under its file name, the offer's fields beside them.
 */
class PlatformBraleVoApi(
    private val scanRoutesApi: ScanRoutesApi,
    private val receiptScannerApi: ReceiptScannerApi,
) : BraleVoApi {
    override suspend fun getBraleVo(braleVoId: String) = scanRoutesApi.receiptScannerApiScanIdGet(braleVoId)

    /**
     * Files are keyed by name, so two files with the same name keep only the last one's bytes. The
     * sent count is converted with toInt, which wraps above Int.MAX_VALUE, while the total stays a
     * Long.
     */
    override suspend fun uploadReceipt(
        receipts: List<PlatformFile>,
        offerData: OfferDataDto?,
        onProgress: (Int, Long) -> Unit,
    ) = receiptScannerApi.uploadReceiptScans(
        imageByteArrays = receipts.associate { it.name to it.readBytes() },
        offerData = offerData,
        notifyDataFragmentProgress = { sent, total -> onProgress(sent.toInt(), total) },
    )

    override suspend fun getLoadingWidget() = scanRoutesApi.receiptScannerApiScanLoadingWidgetGet()

    override suspend fun getUserInfo() = scanRoutesApi.receiptScannerApiScanUserGet()
}
