/*
 * Wraps the flyer and Flipp flyer HTTP endpoints as suspend functions that each build a
 * RequestConfig and hand it to BaseApiClient. Every call fills a fresh query map, always adds the
 * swiftlyerror flag, substitutes path placeholders by plain string replacement, and returns the
 * base client's Result2 of the raw ApiHttpResponse without decoding it here. The two write calls
 * go through jsonRequest with a body. The six reads go through request with a null body. Private
 * wrapper classes at the end carry custom serializers that read a top-level JSON array into a
 * typed list.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.loyalty.model.CreateFlyerRequest
import com.caltano.platform.swiftlyservice.loyalty.model.FlippFlyerDto
import com.caltano.platform.swiftlyservice.loyalty.model.FlyerDto
import com.caltano.platform.swiftlyservice.loyalty.model.UpdateFlyerRequest
import swiftly.http.HttpClient
import kotlinx.datetime.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * Constructor arguments are passed straight to BaseApiClient; note the argument order there puts
 * errorHandler before httpClient, unlike this constructor's parameter order.
 */
class FlyerRoutesApi(
    authenticatedHttpClient: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    requiresAuth: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    useRetry: Boolean = false,
) : BaseApiClient(authenticatedHttpClient, errorHandler, httpClient, requiresAuth, basePath, useRetry) {

    /**
     * End point used to create an active flyer for the banner
     * @param banner 
     * @param createFlyerRequest  (optional)
     */
    suspend fun flyersActiveBannerPost(banner: kotlin.String, createFlyerRequest: CreateFlyerRequest? = null, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        // Headers stay empty in every method here, so any authorization handling rests on
        // authToken and the base client.
        val headers = mutableMapOf<String, String>()
        val query = mutableMapOf<String, List<String>>()
        // The flag is always sent, as the literal text "true" or "false" from Boolean.toString,
        // even when the caller keeps the default false.
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        // Each request sets requiresAuthentication to false directly, so the requiresAuth
        // constructor value is not consulted for this config.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/flyers/active/{banner}".replace("{"+"banner"+"}", banner),
            query = query,
            headers = headers,
            requiresAuthentication = false,
        )

        // A null createFlyerRequest is still passed to jsonRequest; what is sent in that case
        // depends on the base client.
        return jsonRequest(localVariableConfig, createFlyerRequest, authToken)
    }

    /**
     * End point to update a current active flyer
     * @param banner 
     * @param updateFlyerRequest  (optional)
     */
    suspend fun flyersActiveBannerPut(banner: kotlin.String, updateFlyerRequest: UpdateFlyerRequest? = null, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val headers = mutableMapOf<String, String>()
        val query = mutableMapOf<String, List<String>>()
        // Built the same way as the POST, differing only in method and body type, so both calls
        // target the same path for a given banner.
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/flyers/active/{banner}".replace("{"+"banner"+"}", banner),
            query = query,
            headers = headers,
            requiresAuthentication = false,
        )

        // The update body goes through jsonRequest as JSON, just like the create call.
        return jsonRequest(localVariableConfig, updateFlyerRequest, authToken)
    }

    /**
     * Get the active flyers for a store
     * @param banner 
     * @param store 
     * @param date  (optional)
     */
    suspend fun flyersActiveBannerStoreStoreGet(banner: kotlin.String, store: kotlin.String, date: LocalDate? = null, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val headers = mutableMapOf<String, String>()
        val query = mutableMapOf<String, List<String>>()
        // The date parameter is omitted entirely when null rather than sent empty. kotlinx
        // LocalDate.toString gives ISO-8601 year-month-day text.
        if (date != null) {
            query["date"] = listOf(date.toString())
        }
        // Inserted after date, so a map that keeps insertion order holds date first when it is
        // present.
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/flyers/active/{banner}/store/{store}".replace("{"+"banner"+"}", banner).replace("{"+"store"+"}", store),
            query = query,
            headers = headers,
            requiresAuthentication = false,
        )

        // GET calls carry no body, so null is passed as the payload.
        return request(localVariableConfig, null, authToken)
    }

    /**
     * Get details of a specific Flipp flyer for a store
     * @param flyerId 
     * @param storeId 
     */
    suspend fun flyersFlippDetailsStoreStoreIdFlyerFlyerIdGet(flyerId: kotlin.String, storeId: kotlin.String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val headers = mutableMapOf<String, String>()
        val query = mutableMapOf<String, List<String>>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/flyers/flipp/details/store/{storeId}/flyer/{flyerId}".replace("{"+"flyerId"+"}", flyerId).replace("{"+"storeId"+"}", storeId),
            query = query,
            headers = headers,
            requiresAuthentication = false,
        )

        // The response is returned unparsed, and the caller decodes the body.
        return request(localVariableConfig, null, authToken)
    }

    /**
     * Get information about a Flipp product
     * @param productId 
     */
    suspend fun flyersFlippProductProductIdGet(productId: kotlin.String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val headers = mutableMapOf<String, String>()
        val query = mutableMapOf<String, List<String>>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/flyers/flipp/product/{productId}".replace("{"+"productId"+"}", productId),
            query = query,
            headers = headers,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, authToken)
    }

    /**
     * Get a list of Flipp flyers for a store
     * @param store 
     */
    suspend fun flyersFlippStoreGet(store: kotlin.String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val headers = mutableMapOf<String, String>()
        val query = mutableMapOf<String, List<String>>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/flyers/flipp/{store}".replace("{"+"store"+"}", store),
            query = query,
            headers = headers,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, authToken)
    }

    /**
     * Get the information about a Flyer
     * @param id 
     */
    suspend fun flyersIdGet(id: kotlin.String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val headers = mutableMapOf<String, String>()
        val query = mutableMapOf<String, List<String>>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/flyers/{id}".replace("{"+"id"+"}", id),
            query = query,
            headers = headers,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, authToken)
    }

    /**
     * Get a list of all Flyer IDs based on the Banner mentioned
     * @param banner 
     */
    suspend fun flyersListBannerGet(banner: kotlin.String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val headers = mutableMapOf<String, String>()
        val query = mutableMapOf<String, List<String>>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/flyers/list/{banner}".replace("{"+"banner"+"}", banner),
            query = query,
            headers = headers,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, authToken)
    }

    /**
     * Holds a list of FlyerDto whose JSON form is a bare array, with no wrapping object around it.
     */
    @kotlinx.serialization.Serializable(with = FlyersActiveBannerStoreStoreGetResponse.Companion::class)
    private class FlyersActiveBannerStoreStoreGetResponse(val value: kotlin.collections.List<FlyerDto>) {

        companion object : KSerializer<FlyersActiveBannerStoreStoreGetResponse> {
            /**
             * The list serializer's descriptor is reused, so the format treats this type exactly
             * as a list of FlyerDto.
             */
            override val descriptor: SerialDescriptor = ListSerializer(FlyerDto.serializer()).descriptor

            override fun deserialize(decoder: Decoder): FlyersActiveBannerStoreStoreGetResponse {
                // Decodes the array with the element serializer and wraps the result, so an empty
                // JSON array gives an empty value list.
                return FlyersActiveBannerStoreStoreGetResponse(ListSerializer(FlyerDto.serializer()).deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: FlyersActiveBannerStoreStoreGetResponse) {
                // Encoding unwraps to the inner list, so a round trip produces the same bare
                // array.
                ListSerializer(FlyerDto.serializer()).serialize(encoder, obj.value)
            }
        }
    }

    /**
     * The same bare-array wrapping as above, applied to FlippFlyerDto elements.
     */
    @kotlinx.serialization.Serializable(with = FlyersFlippStoreGetResponse.Companion::class)
    private class FlyersFlippStoreGetResponse(val value: kotlin.collections.List<FlippFlyerDto>) {

        companion object : KSerializer<FlyersFlippStoreGetResponse> {
            override val descriptor: SerialDescriptor = ListSerializer(FlippFlyerDto.serializer()).descriptor

            override fun deserialize(decoder: Decoder): FlyersFlippStoreGetResponse {
                // Each array element is decoded by FlippFlyerDto.serializer(), and a malformed
                // element makes the whole decode fail through the decoder.
                return FlyersFlippStoreGetResponse(ListSerializer(FlippFlyerDto.serializer()).deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: FlyersFlippStoreGetResponse) {
                ListSerializer(FlippFlyerDto.serializer()).serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Wraps a bare JSON array of strings.
     */
    @kotlinx.serialization.Serializable(with = FlyersListBannerGetResponse.Companion::class)
    private class FlyersListBannerGetResponse(val value: kotlin.collections.List<kotlin.String>) {

        companion object : KSerializer<FlyersListBannerGetResponse> {
            override val descriptor: SerialDescriptor = ListSerializer(String.serializer()).descriptor

            override fun deserialize(decoder: Decoder): FlyersListBannerGetResponse {
                // Elements must be JSON strings for String.serializer() to accept them.
                return FlyersListBannerGetResponse(ListSerializer(String.serializer()).deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: FlyersListBannerGetResponse) {
                // Writes the strings back as a plain array.
                ListSerializer(String.serializer()).serialize(encoder, obj.value)
            }
        }
    }
}
