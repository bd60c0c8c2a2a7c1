/*
 * Builds a multipart form from named image bytes and optional offer fields, then posts it to the
 * receipt scan path through the inherited multipartFormRequest. Each image adds a format part,
 * taken from its key's extension, and an images part carrying its bytes. Offer fields come after
 * all images. The fragment name and progress callback are passed through unchanged.
 */
package com.caltano.platform.swiftlyservice.bralevo.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.multipart.infraestructure.MultiPartApi
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient
import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

public class ReceiptScannerApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    requiresAuthentication: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    tokenRefreshAvailable: Boolean = false,
) : MultiPartApi(
    authorizedOperationWrapper,
    httpClient,
    requiresAuthentication,
    errorHandler,
    baseUrl,
    tokenRefreshAvailable,
) {
    public suspend fun uploadReceiptScans(
        imageByteArrays: Map<String, ByteArray>,
        offerData: OfferDataDto? = null,
        formDataFragmentName: String? = null,
        notifyDataFragmentProgress: ((Long, Long) -> Unit)? = null,
    ): Result2<ApiHttpResponse> {
        val formData = formData {
            // Each entry adds a format part immediately followed by its images part, in the map's
            // iteration order, so the parts alternate per image.
            imageByteArrays.forEach { bitmapEntry ->
                append(FORMAT_PARAM_NAME, fileExtension(bitmapEntry.key))
                append(IMAGES_PARAM_NAME, bitmapEntry.value, Headers.build {
                    append(HttpHeaders.ContentType, IMAGE_JPG_CONTENT_TYPE_HEADER)
                    // The map key becomes the file name quoted in Content-Disposition, and the
                    // same key gives the format part via fileExtension.
                    append(HttpHeaders.ContentDisposition, "$FILE_NAME_CONTENT_DISPOSITION_HEADER=\"${bitmapEntry.key}\"")
                })
            }

            if (offerData != null) {
                val offerId = offerData.offerId
                // The offer type is appended only when an offer ID exists, so a type with a null
                // ID is dropped.
                if (offerId != null) {
                    append(OFFER_ID_PARAM_NAME, offerId)
                    val offerType = offerData.offerType
                    if (offerType != null) {
                        append(OFFER_TYPE_PARAM_NAME, offerType)
                    }
                }
            }
        }

        return multipartFormRequest(
            requestConfig = RequestConfig(
                method = RequestMethod.POST,
                path = SERVICE_PATH,
                headers = mutableMapOf(),
                query = mutableMapOf(),
                requiresAuthentication = false,
            ),
            formData = formData,
            formDataFragmentName = formDataFragmentName,
            notifyDataFragmentProgress = notifyDataFragmentProgress,
        )
    }

    /**
     * Example: "a.b.png" yields "png", "scan" with no dot yields "jpg", and "scan." yields an
     * empty string.
     */
    private fun fileExtension(fileName: String): String = fileName.substringAfterLast('.', FORMAT_PARAM_DEFAULT_VALUE)

    companion object {
        private const val FORMAT_PARAM_DEFAULT_VALUE = "jpg"
        private const val FORMAT_PARAM_NAME = "format"
        private const val IMAGES_PARAM_NAME = "images"
        private const val OFFER_ID_PARAM_NAME = "itemId"
        private const val OFFER_TYPE_PARAM_NAME = "itemType"
        private const val FILE_NAME_CONTENT_DISPOSITION_HEADER = "filename"
        private const val IMAGE_JPG_CONTENT_TYPE_HEADER = "image/JPG"
        private const val SERVICE_PATH = "/receipt-scanner/api/scan"
    }
}
