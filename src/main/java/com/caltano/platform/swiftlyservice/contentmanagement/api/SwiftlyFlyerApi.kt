/*
 * Builds three GET requests for flyer data and hands each one to the request method inherited from
 * BaseApiClient. Each method fills a fresh query map, adds the swiftlyerror flag, leaves the
 * header map empty and passes an optional authHeader along with a null body. The methods return
 * the raw Result2<ApiHttpResponse> without decoding it. The private wrapper classes at the end
 * pair a class with a list serializer, so a bare JSON array of flyers or pages can be read or
 * written as one named type.
 */
package com.caltano.platform.swiftlyservice.contentmanagement.api

import app.outcome.Result2
import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.contentmanagement.model.SwiftlyFlyer
import com.caltano.platform.swiftlyservice.contentmanagement.model.SwiftlyFlyerPage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import swiftly.http.HttpClient

/**
 * The constructor forwards every argument to BaseApiClient, in a different order from its own
 * parameter list (errorHandler moves to second place), so any change to either signature must keep
 * that mapping aligned.
 */
@Suppress("UNCHECKED_CAST")
open class SwiftlyFlyerApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isTokenRefreshAvailable: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    isAuthorized: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isTokenRefreshAvailable, baseUrl, isAuthorized) {

    /**
     * Endpoint to fetch swiftly flyers for a store
     *
     * @param storeId store whose flyers are fetched
     * @param authHeader Token to authenticate the caller
     * @param swiftlyError sent as the swiftlyerror query parameter
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getFlyersFromStore(storeId: kotlin.String, authHeader: kotlin.String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        // Query values are lists so a key could carry several values; here each key gets exactly
        // one.
        val localVariableQuery: kotlin.collections.MutableMap<String, List<String>> = mutableMapOf()
        // This header map is passed to RequestConfig empty; the token travels only through the
        // separate authHeader argument.
        val localVariableHeaders: kotlin.collections.MutableMap<String, String> = mutableMapOf()
        // Interpolating the Boolean gives "true" or "false", so swiftlyerror is always sent,
        // including when it is false.
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        // The placeholder is replaced with storeId verbatim, so storeId "42" yields
        // /swiftly-flyer/stores/42; null is the request body for this GET.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/swiftly-flyer/stores/{storeId}".replace("{" + "storeId" + "}", "$storeId"),
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = false
            ), null, authHeader)
    }

    /**
     * Endpoint to fetch swiftly flyer page by page number
     *
     * @param flyerId flyer whose page is fetched
     * @param pageNumber (optional)
     * @param authHeader Token to authenticate the caller
     * @param swiftlyError sent as the swiftlyerror query parameter
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getSwiftlyFlyerPage(flyerId: kotlin.String, pageNumber: kotlin.Int? = null, authHeader: kotlin.String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery: kotlin.collections.MutableMap<String, List<String>> = mutableMapOf()
        // pageNumber is added only when non-null, so the default sends no pageNumber key; 3
        // becomes ["3"].
        if (pageNumber != null) {
            localVariableQuery["pageNumber"] = listOf("$pageNumber")
        }
        val localVariableHeaders: kotlin.collections.MutableMap<String, String> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        // The flyerId is substituted into the path the same way as storeId above; the optional
        // page goes in the query.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/swiftly-flyer/{flyerId}".replace("{" + "flyerId" + "}", "$flyerId"),
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = false
            ), null, authHeader)
    }

    /**
     * Endpoint to fetch swiftly flyers
     *
     * @param bannerId banner whose flyers are fetched
     * @param storeId store whose flyers are fetched
     * @param authHeader Token to authenticate the caller
     * @param swiftlyError sent as the swiftlyerror query parameter
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getSwiftlyFlyers(bannerId: kotlin.String, storeId: kotlin.String, authHeader: kotlin.String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery: kotlin.collections.MutableMap<String, List<String>> = mutableMapOf()
        // Both parameters are non-nullable, so these let blocks always run and both keys are
        // always in the query.
        bannerId?.let { localVariableQuery["bannerId"] = listOf("$it") }
        storeId?.let { localVariableQuery["storeId"] = listOf("$it") }
        val localVariableHeaders: kotlin.collections.MutableMap<String, String> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        // The path is fixed here; unlike the other two calls, the identifiers travel only as query
        // parameters.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/swiftly-flyer",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = false
            ), null, authHeader)
    }

    /**
     * The companion object is itself the KSerializer, so this wrapper reads a top-level array of
     * SwiftlyFlyer.
     */
    @Serializable(with = GetFlyersFromStoreResponse.Companion::class)
    private class GetFlyersFromStoreResponse(val value: List<SwiftlyFlyer>) {
        companion object : KSerializer<GetFlyersFromStoreResponse> {
            private val serializer: KSerializer<List<SwiftlyFlyer>> = ListSerializer(SwiftlyFlyer.serializer());
            /**
             * Reusing the list descriptor keeps the wire shape a plain JSON array with no
             * enclosing object.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor;
            /**
             * Decoding delegates to the list serializer and wraps the result; an empty array gives
             * an empty value list.
             */
            override fun deserialize(decoder: Decoder) = GetFlyersFromStoreResponse(serializer.deserialize(decoder))
            /**
             * Encoding writes only the inner list, so a round trip leaves the JSON array
             * unchanged.
             */
            override fun serialize(encoder: Encoder, obj: GetFlyersFromStoreResponse) = serializer.serialize(encoder, obj.value)
        }
    }

    /**
     * The same delegation pattern applies to lists of SwiftlyFlyerPage.
     */
    @Serializable(with = GetSwiftlyFlyerPageResponse.Companion::class)
    private class GetSwiftlyFlyerPageResponse(val value: List<SwiftlyFlyerPage>) {
        companion object : KSerializer<GetSwiftlyFlyerPageResponse> {
            private val serializer: KSerializer<List<SwiftlyFlyerPage>> = ListSerializer(SwiftlyFlyerPage.serializer());
            override val descriptor: SerialDescriptor = serializer.descriptor;
            override fun deserialize(decoder: Decoder) = GetSwiftlyFlyerPageResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, obj: GetSwiftlyFlyerPageResponse) = serializer.serialize(encoder, obj.value)
        }
    }

    /**
     * This class has the same element type as GetFlyersFromStoreResponse but is a separate type
     * with its own serializer.
     */
    @Serializable(with = GetSwiftlyFlyersResponse.Companion::class)
    private class GetSwiftlyFlyersResponse(val value: List<SwiftlyFlyer>) {
        companion object : KSerializer<GetSwiftlyFlyersResponse> {
            private val serializer: KSerializer<List<SwiftlyFlyer>> = ListSerializer(SwiftlyFlyer.serializer());
            override val descriptor: SerialDescriptor = serializer.descriptor;
            override fun deserialize(decoder: Decoder) = GetSwiftlyFlyersResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, obj: GetSwiftlyFlyersResponse) = serializer.serialize(encoder, obj.value)
        }
    }
}
