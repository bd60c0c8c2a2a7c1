package com.caltano.platform.swiftlyservice.federatedcontent.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.federatedcontent.model.SwiftlyFeaturedCardList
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

/**
 * Each call builds a RequestConfig and hands it to BaseApiClient.request; every constructor
 * argument is passed through to BaseApiClient unchanged.
 */
open class ComponentsApi(
    authenticatedRequestHandler: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    authenticated: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    enableLog: Boolean = false,
) : BaseApiClient(authenticatedRequestHandler, errorHandler, httpClient, authenticated, basePath, enableLog) {

    /**
     * Fetches the Swiftly featured card of the given component id.
     * @param id the component id
     * @param authorization authorization passed to the request (optional)
     * @param swiftlyError value of the swiftlyerror query flag (default false)
     */
    open suspend fun contentApiV1ComponentsIdSwiftlyFeaturedCardGet(id: kotlin.String, authorization: kotlin.String? = null, swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()
        
        // The flag is always sent, so a default call carries swiftlyerror=false instead of leaving
        // the key out.
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())

        // The id replaces the {id} placeholder in the path; id "42" gives
        // /content/api/v1/components/42/swiftly-featured-card.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/content/api/v1/components/{id}/swiftly-featured-card".replace("{"+"id"+"}", id),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        // A GET carries no body, so the body argument is null; authorization is forwarded as
        // given, including null.
        return request(localVariableConfig, null, authorization)
    }

    /**
     * Fetches the Swiftly featured card list of the given component id.
     * @param id the component id
     * @param authorization authorization passed to the request (optional)
     * @param swiftlyError value of the swiftlyerror query flag (default false)
     */
    open suspend fun contentApiV1ComponentsIdSwiftlyFeaturedCardListGet(id: kotlin.String, authorization: kotlin.String? = null, swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()
        
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())

        // Built the same way as the single-card call; only the path suffix differs
        // (swiftly-featured-card-list).
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/content/api/v1/components/{id}/swiftly-featured-card-list".replace("{"+"id"+"}", id),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        return request(localVariableConfig, null, authorization)
    }

    /**
     * Fetches the Swiftly featured cards list of the given screen name.
     * @param screenName the screen name
     * @param authorization authorization passed to the request (optional)
     * @param swiftlyError value of the swiftlyerror query flag (default false)
     */
    open suspend fun contentApiV1ComponentsScreenNameSwiftlyFeaturedCardsListGet(screenName: kotlin.String, authorization: kotlin.String? = null, swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()
        
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())

        // Here the placeholder is {screenName}, so screen name "home" gives
        // /content/api/v1/components/home/swiftly-featured-cards-list.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/content/api/v1/components/{screenName}/swiftly-featured-cards-list".replace("{"+"screenName"+"}", screenName),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        return request(localVariableConfig, null, authorization)
    }

    @Serializable(with = ContentApiV1ComponentsScreenNameSwiftlyFeaturedCardsListGetResponse.Companion::class)
    private class ContentApiV1ComponentsScreenNameSwiftlyFeaturedCardsListGetResponse(
        val value: kotlin.collections.List<SwiftlyFeaturedCardList>
    ) {
        /**
         * The companion is itself the serializer: it reads and writes the wrapper as a bare JSON
         * array of SwiftlyFeaturedCardList, with no enclosing object and no "value" key.
         */
        companion object : KSerializer<ContentApiV1ComponentsScreenNameSwiftlyFeaturedCardsListGetResponse> {
            private val serializer: KSerializer<kotlin.collections.List<SwiftlyFeaturedCardList>> = ListSerializer(SwiftlyFeaturedCardList.serializer())
            /**
             * Reusing the list's descriptor makes the wrapper look like a plain list in the serial
             * format.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun serialize(
                encoder: Encoder,
                obj: ContentApiV1ComponentsScreenNameSwiftlyFeaturedCardsListGetResponse
            ) = this.serializer.serialize(encoder, obj.value)

            override fun deserialize(decoder: Decoder) =
                ContentApiV1ComponentsScreenNameSwiftlyFeaturedCardsListGetResponse(this.serializer.deserialize(decoder))
        }
    }
}
