/*
 * Builds HTTP requests for the brand landing page endpoints under /ads/landingPage and hands each
 * one to the helpers inherited from BaseApiClient. Every method follows the same path: it builds a
 * query map, an empty header map and a RequestConfig with a filled-in path template. It then
 * returns the Result2 from request for GET calls, which send no body, or from jsonRequest for POST
 * and PUT, which send the optional LandingPage as the body. Each call adds a swiftlyerror query
 * parameter holding errorRollup as text and passes the caller's token along unchanged. Two private
 * wrapper types let a bare JSON array of landing pages, or of strings, be serialized as a single
 * value.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.brandlandingpage.model.LandingPage
import swiftly.http.HttpClient
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import app.outcome.Result2

/**
 * Constructor arguments are only forwarded to BaseApiClient, which takes them in a different
 * order: errorHandler comes second there and httpClient third.
 */
open class DefaultApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper,
    httpClient: HttpClient,
    logRequests: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    cacheResponses: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, logRequests, baseUrl, cacheResponses) {

    /**
     * Fetches by ad name and placement. siteId is optional and is sent as a query parameter only
     * when it is non-null.
     */
    open suspend fun adsLandingPageAdNameNamePlacementPlacementGet(
        name: String,
        placement: String,
        siteId: String? = null,
        token: String? = null,
        errorRollup: Boolean = false,
    ): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // A null siteId adds no siteId key at all rather than an empty value, so the query
                // ends up with either one key or two.
                if (siteId != null) {
                    put("siteId", listOf(siteId.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // swiftlyerror is sent on every call as the string form of the flag. With the default
        // false, the query gets swiftlyerror=["false"].
        localVariableQuery.put("swiftlyerror", listOf(errorRollup.toString()))
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/landingPage/ad/name/{name}/placement/{placement}".replace("{" + "name" + "}", "$name").replace("{" + "placement" + "}", "$placement"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // A GET carries no body, so null goes in the body position while the token is passed
        // through as given.
        return request(localVariableConfig, null, token)
    }

    /**
     * Requests the whole /ads/landingPage resource, with swiftlyerror as the only query parameter.
     */
    open suspend fun adsLandingPageGet(
        token: String? = null,
        errorRollup: Boolean = false,
    ): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(errorRollup.toString()))
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/landingPage",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, null, token)
    }

    /**
     * The id is put into the path by the same string replacement used for name and placement.
     */
    open suspend fun adsLandingPageIdIdGet(
        id: String,
        token: String? = null,
        errorRollup: Boolean = false,
    ): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(errorRollup.toString()))
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/landingPage/id/{id}".replace("{" + "id" + "}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, null, token)
    }

    /**
     * Requests /ads/landingPage/ids, with no parameters other than swiftlyerror.
     */
    open suspend fun adsLandingPageIdsGet(
        token: String? = null,
        errorRollup: Boolean = false,
    ): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(errorRollup.toString()))
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/landingPage/ids",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, null, token)
    }

    /**
     * Uses the same query rules as the ad-name lookup, but on the name/placement path without the
     * ad segment.
     */
    open suspend fun adsLandingPageNameNamePlacementPlacementGet(
        name: String,
        placement: String,
        siteId: String? = null,
        token: String? = null,
        errorRollup: Boolean = false,
    ): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (siteId != null) {
                    put("siteId", listOf(siteId.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(errorRollup.toString()))
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/landingPage/name/{name}/placement/{placement}".replace("{" + "name" + "}", "$name").replace("{" + "placement" + "}", "$placement"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, null, token)
    }

    /**
     * Sends the optional LandingPage as the JSON body of a POST. A null landingPage is handed to
     * jsonRequest as it is.
     */
    open suspend fun adsLandingPagePost(
        landingPage: LandingPage? = null,
        token: String? = null,
        errorRollup: Boolean = false,
    ): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(errorRollup.toString()))
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/ads/landingPage",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // jsonRequest is used here instead of request because this call has a body to encode.
        return jsonRequest(localVariableConfig, landingPage, token)
    }

    /**
     * Sends a PUT to the same path as the POST. The only difference in the config is the method.
     */
    open suspend fun adsLandingPagePut(
        landingPage: LandingPage? = null,
        token: String? = null,
        errorRollup: Boolean = false,
    ): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(errorRollup.toString()))
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/ads/landingPage",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return jsonRequest(localVariableConfig, landingPage, token)
    }

    // Wraps a bare JSON list so it can be (de)serialized as a single value.
    @Serializable(with = AdsLandingPageGetResponse.Companion::class)
    private class AdsLandingPageGetResponse(
        @Contextual
        val value: List<LandingPage>,
    )  {
        companion object : KSerializer<AdsLandingPageGetResponse> {
            private val internalSerializer: KSerializer<List<LandingPage>> = ListSerializer<LandingPage>(LandingPage.serializer())
            /**
             * Reusing the list's descriptor makes the wrapper look like a plain array to the
             * format, so no extra object level appears in the JSON.
             */
            override val descriptor: SerialDescriptor = internalSerializer.descriptor
            override fun deserialize(decoder: Decoder): AdsLandingPageGetResponse {
                // For input [{...},{...}], the list serializer yields a two-element list, which is
                // wrapped unchanged.
                val result = internalSerializer.deserialize(decoder)
                return AdsLandingPageGetResponse(result)
            }

            override fun serialize(encoder: Encoder, obj : AdsLandingPageGetResponse) {
               // Encoding writes only the inner list, mirroring deserialize, so a round trip keeps
               // the bare array form.
               internalSerializer.serialize(encoder, obj.value)
            }
        }
    }

    @Serializable(with = AdsLandingPageIdsGetResponse.Companion::class)
    private class AdsLandingPageIdsGetResponse(
        @Contextual
        val value: List<String>,
    )  {
        /**
         * Follows the same delegation pattern for a list of strings. For example, ["a","b"]
         * decodes to a wrapper whose value has two entries, and encoding writes that list back as
         * a plain array.
         */
        companion object : KSerializer<AdsLandingPageIdsGetResponse> {
            private val internalSerializer: KSerializer<List<String>> = ListSerializer<String>(String.serializer())
            override val descriptor: SerialDescriptor = internalSerializer.descriptor
            override fun deserialize(decoder: Decoder): AdsLandingPageIdsGetResponse {
                val result = internalSerializer.deserialize(decoder)
                return AdsLandingPageIdsGetResponse(result)
            }

            override fun serialize(encoder: Encoder, obj : AdsLandingPageIdsGetResponse) {
               internalSerializer.serialize(encoder, obj.value)
            }
        }
    }
}
