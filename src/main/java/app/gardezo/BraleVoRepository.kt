/*
 * Each public method calls braleVoApi, passes a new parser to the response's map, and then
 * converts the decoded model into the value the app uses. The parser reads the body as JSON and
 * ignores unknown keys. It also coerces values it cannot use. Any exception thrown while mapping
 * becomes Result2.Failure(ApiError.Unexpected). A second map then applies the private converters.
 * The only state the class holds is the api it was given, so calls need no set order.
 */
package app.gardezo

import app.api.ApiClient
import errors.ApiError
import app.outcome.Result2
import app.upload.LoadingWidgetState
import app.upload.ScanFailureReason
import app.upload.UploadState
import io.github.vinceglb.filekit.PlatformFile
import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.swiftlyservice.bralevo.api.OfferDataDto
import com.caltano.platform.swiftlyservice.bralevo.api.UploadReceiptResponseDto
import com.caltano.platform.swiftlyservice.bralevo.model.LoadingWidgetResponse
import com.caltano.platform.swiftlyservice.bralevo.model.BraleVo
import com.caltano.platform.swiftlyservice.bralevo.model.BraleVoStatus
import com.caltano.platform.swiftlyservice.bralevo.model.BraleVoSubstatus
import com.caltano.platform.swiftlyservice.bralevo.model.UserInfoResponse

/**
 * Repository for receipt scanning operations.
 * Wraps BraleVoApi and handles DTO-to-domain model mapping.
 */
class BraleVoRepository(
    private val braleVoApi: BraleVoApi,
) : ApiClient {

    // ── Private helpers (toDomain / toDto extensions) ──

    private fun BraleVo.toScanResult(): UploadState = toScanState(status, substatus)

    /**
     * A missing isLocked counts as unlocked, so getUserInfo yields false when the field is absent.
     */
    private fun UserInfoResponse.isAccountLocked(): Boolean = isLocked ?: false

    /**
     * Only FAILED reads the substatus, and the other statuses ignore it. The when has no else, so
     * a new BraleVoStatus constant stops this from compiling until it is mapped.
     */
    private fun toScanState(
        status: BraleVoStatus,
        substatus: BraleVoSubstatus?,
    ): UploadState {
        return when (status) {
            BraleVoStatus.NEW -> UploadState.NewState
            BraleVoStatus.IN_PROGRESS -> UploadState.InProgressState
            BraleVoStatus.COMPLETED -> UploadState.CompletedState
            BraleVoStatus.FAILED -> UploadState.FailedState(substatus.toFailureReason())
        }
    }

    /**
     * The receiver is nullable because a failed scan may come without a substatus. Null, the
     * listed group and the trailing else all collapse to UNEXPECTED_EXCEPTION.
     */
    private fun BraleVoSubstatus?.toFailureReason(): ScanFailureReason {
        return when (this) {
            null -> ScanFailureReason.UNEXPECTED_EXCEPTION
            BraleVoSubstatus.DUPLICATED_SCAN -> ScanFailureReason.DUPLICATED_SCAN
            BraleVoSubstatus.BLURRY_IMAGE -> ScanFailureReason.BLURRY_IMAGE
            BraleVoSubstatus.PROVIDER_INSUFFICIENT_INFORMATION -> ScanFailureReason.PROVIDER_INSUFFICIENT_INFORMATION
            BraleVoSubstatus.PROVIDER_HTTP_ERROR -> ScanFailureReason.PROVIDER_HTTP_ERROR
            BraleVoSubstatus.PROVIDER_ERROR -> ScanFailureReason.PROVIDER_ERROR
            BraleVoSubstatus.NON_PARTICIPATING_STORE -> ScanFailureReason.NON_PARTICIPATING_STORE
            BraleVoSubstatus.OUTSIDE_SCAN_WINDOW -> ScanFailureReason.OUTSIDE_SCAN_WINDOW
            // These five substatuses report the generic reason instead of their own; for example,
            // DAILY_USER_SCAN_LIMIT_REACHED gives UNEXPECTED_EXCEPTION.
            BraleVoSubstatus.UNEXPECTED_EXCEPTION,
            BraleVoSubstatus.DAILY_USER_SCAN_LIMIT_REACHED,
            BraleVoSubstatus.CHANNEL_NOT_ENABLED,
            BraleVoSubstatus.TLOG_GENERATION_ERROR,
            BraleVoSubstatus.NON_US_STATE_IN_RECEIPT, ->
                ScanFailureReason.UNEXPECTED_EXCEPTION

            BraleVoSubstatus.NO_ELIGIBLE_ITEMS -> ScanFailureReason.NO_ELIGIBLE_ITEMS
            BraleVoSubstatus.NO_ELIGIBLE_STATE -> ScanFailureReason.NO_ELIGIBLE_STATE
            else -> ScanFailureReason.UNEXPECTED_EXCEPTION
        }
    }

    private fun LoadingWidgetResponse.toLoadingWidget(): LoadingWidgetState =
        LoadingWidgetState(animationUrl = animationUrl)

    /**
     * Map domain OfferData to DTO OfferDataDto.
     */
    private fun OfferData.toDto(): OfferDataDto = OfferDataDto(
        offerId = offerId,
        offerType = offerType?.value,
    )

    /**
     * This returns the id string that uploadReceipt hands back to callers.
     */
    private fun UploadReceiptResponseDto.extractBraleVoId(): String = braleVoId

    // ── ApiClient implementation ──

    override suspend fun getBraleVo(braleVoId: String): Result2<UploadState> {
        val response = braleVoApi.getBraleVo(braleVoId)
        // Parsing failures are turned into a failed result instead of being thrown
        val scan: Result2<BraleVo> = try {
            // The parser is built for each call, with lenient decoding so that extra or unusable
            // fields in the body do not fail the parse.
            response.map(BraleVoParser(ignoreUnknownKeys = true, coerceInputValues = true))
        } catch (e: Exception) {
            // A null body reaches the parser as an empty string, which kotlinx.serialization
            // cannot decode, so that case also ends up here.
            Result2.Failure(ApiError.Unexpected(e))
        }
        return scan.map { it.toScanResult() }
    }

    override suspend fun uploadReceipt(
        receipts: List<PlatformFile>,
        offerData: OfferData?,
        onProgress: (Int, Long) -> Unit,
    ): Result2<String> {
        // A null offerData sends a null DTO, and onProgress goes through unchanged.
        val response = braleVoApi.uploadReceipt(receipts, offerData?.toDto(), onProgress)
        val upload: Result2<UploadReceiptResponseDto> = try {
            // This uses the same guarded decode as getBraleVo, but for the upload response.
            response.map(UploadResponseParser(ignoreUnknownKeys = true, coerceInputValues = true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.Unexpected(e))
        }
        return upload.map { it.extractBraleVoId() }
    }

    override suspend fun getLoadingWidget(): Result2<LoadingWidgetState> {
        val response = braleVoApi.getLoadingWidget()
        val widget: Result2<LoadingWidgetResponse> = try {
            response.map(LoadingWidgetParser(ignoreUnknownKeys = true, coerceInputValues = true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.Unexpected(e))
        }
        return widget.map { it.toLoadingWidget() }
    }

    override suspend fun getUserInfo(): Result2<Boolean> {
        val response = braleVoApi.getUserInfo()
        val userInfo: Result2<UserInfoResponse> = try {
            response.map(UserInfoParser(ignoreUnknownKeys = true, coerceInputValues = true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.Unexpected(e))
        }
        // true means the account is locked.
        return userInfo.map { it.isAccountLocked() }
    }
}
