/*
 * Requests the teaser blocks of one retailer landing page through a client built on BaseApiClient.
 * The single fetch method fills a query map, puts the id into the path template and wraps both in
 * a RequestConfig marked as requiring authentication. It then passes that config and the optional
 * authorization value to the inherited request function, which yields a Result2 holding the raw
 * response. A private wrapper class carries its own serializer, so a JSON list of TeaserBlock can
 * be handled as one value.
 */
package com.caltano.platform.swiftlyservice.federatedcontent.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.federatedcontent.model.TeaserBlock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class RetailerManagedLandingPagesApi(
    authenticatedRequestHandler: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    authenticated: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    enableLog: Boolean = false,
) : BaseApiClient(authenticatedRequestHandler, errorHandler, httpClient, authenticated, basePath, enableLog) {

    /**
     * Fetches the teasers of the given retailer landing page.
     * @param id the landing page id
     * @param storeId store id sent as query parameter when given (optional)
     * @param authorization authorization passed to the request (optional)
     * @param swiftlyError value of the swiftlyerror query flag (default false)
     */
    open suspend fun contentApiV1RetailerLandingPagesIdTeasersGet(id: kotlin.String, storeId: kotlin.String? = null, authorization: kotlin.String? = null, swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()
        
        // The storeId key is left out of the query entirely when no store id is given, while
        // swiftlyerror is always present and is sent as "false" by default.
        if (storeId != null) {
            localVariableQuery["storeId"] = listOf(storeId.toString())
        }
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())

        // The id is inserted as given by text replacement of the placeholder, so id "abc" yields
        // /content/api/v1/retailer/landing-pages/abc/teasers.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/content/api/v1/retailer/landing-pages/{id}/teasers".replace("{"+"id"+"}", id),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        // The body argument is null because this GET sends no payload.
        return request(localVariableConfig, null, authorization)
    }

    @Serializable(with = ContentApiV1RetailerLandingPagesIdTeasersGetResponse.Companion::class)
    private class ContentApiV1RetailerLandingPagesIdTeasersGetResponse(
        val value: kotlin.collections.List<TeaserBlock>
    ) {
        companion object : KSerializer<ContentApiV1RetailerLandingPagesIdTeasersGetResponse> {
            /**
             * Reusing the list serializer's descriptor means the wire form is a bare JSON array,
             * not an object with a "value" field.
             */
            private val serializer: KSerializer<kotlin.collections.List<TeaserBlock>> = ListSerializer(TeaserBlock.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun serialize(
                encoder: Encoder,
                obj: ContentApiV1RetailerLandingPagesIdTeasersGetResponse
            ) = this.serializer.serialize(encoder, obj.value)

            override fun deserialize(decoder: Decoder) =
                ContentApiV1RetailerLandingPagesIdTeasersGetResponse(this.serializer.deserialize(decoder))
        }
    }
}
