/*
 * Wraps four read-only deal lookups as GET calls. Each method fills path placeholders and query
 * parameters into a RequestConfig, then passes it with an optional token to the inherited request
 * method. Every call sets requiresAuthentication to false and sends no body. Each call returns the
 * raw Result2<ApiHttpResponse> unparsed, so decoding is left to callers. No state is shared
 * between calls, because each one builds fresh query and header maps.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import swiftly.http.HttpClient

/**
 * The constructor arguments reach BaseApiClient in a different order than declared, with
 * errorHandler placed before httpClient. Keep that mapping aligned if parameters are added or
 * reordered. By default, token refresh and logging are off and basePath is null.
 */
open class SoldaNorApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableTokenRefresh: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    enableLogging: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableTokenRefresh, basePath, enableLogging) {

    /**
     * GET /deals/{bannerId}/deal/{dealId}
     *
     * @param token  (optional)
     * @param swiftlyerror  (optional, default to false)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun dealsBannerIdDealDealIdGet(bannerId: kotlin.String, dealId: kotlin.String, token: String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // The query map must exist before the config is built so that swiftlyerror can be added.
        // That flag is always sent as "true" or "false", even when left at its default.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
                val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
                localVariableQuery["swiftlyerror"] = listOf(swiftlyerror.toString())
        // Placeholders are swapped by plain String.replace. For example, bannerId "b1" and dealId
        // "d9" produce /deals/b1/deal/d9.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/deals/{bannerId}/deal/{dealId}".replace("{" + "bannerId" + "}", bannerId.toString()).replace("{" + "dealId" + "}", dealId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // Null fills the body slot because a GET carries none. The caller's token is forwarded
        // unchanged.
        return request(localVariableConfig, null, token)
    }

    /**
     * GET /deals/{bannerId}/list/all
     *
     * @param ageRestricted  (optional, default to false)
     * @param token  (optional)
     * @param swiftlyerror  (optional, default to false)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun dealsBannerIdListAllGet(bannerId: kotlin.String, ageRestricted: kotlin.Boolean? = false, token: String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
                    .apply {
                    // Because ageRestricted is nullable, passing null leaves the parameter off the
                    // query. The default false still sends ageRestricted=false.
                    if (ageRestricted != null) {
                        put("ageRestricted", listOf(ageRestricted.toString()))
                    }
                }
                val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
                // swiftlyerror is written after ageRestricted, so the map ends up holding both
                // keys whenever ageRestricted is non-null.
                localVariableQuery["swiftlyerror"] = listOf(swiftlyerror.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/deals/{bannerId}/list/all".replace("{" + "bannerId" + "}", bannerId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // Only bannerId appears in this path, so the banner-wide list is narrowed solely by the
        // two query flags.
        return request(localVariableConfig, null, token)
    }

    /**
     * GET /deals/{bannerId}/location/{latitude}/{longitude}/list
     *
     * @param ageRestricted  (optional, default to false)
     * @param token  (optional)
     * @param swiftlyerror  (optional, default to false)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun dealsBannerIdLocationLatitudeLongitudeListGet(bannerId: kotlin.String, latitude: kotlin.Double, longitude: kotlin.Double, ageRestricted: kotlin.Boolean? = false, token: String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
                    .apply {
                    if (ageRestricted != null) {
                        put("ageRestricted", listOf(ageRestricted.toString()))
                    }
                }
                val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
                // The query is built the same way as in the banner-wide list, with only the path
                // differing.
                localVariableQuery["swiftlyerror"] = listOf(swiftlyerror.toString())
        // Coordinates are inserted with Double.toString. For example, latitude 37.5 and longitude
        // -122.0 give /deals/b1/location/37.5/-122.0/list. A tiny value such as 0.00001 renders as
        // 1.0E-5.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/deals/{bannerId}/location/{latitude}/{longitude}/list".replace("{" + "bannerId" + "}", bannerId.toString()).replace("{" + "latitude" + "}", latitude.toString()).replace("{" + "longitude" + "}", longitude.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // The token is forwarded as given, while requiresAuthentication stays false as in the
        // other calls.
        return request(localVariableConfig, null, token)
    }

    /**
     * GET /deals/{bannerId}/store/{storeId}/list/all
     *
     * @param ageRestricted  (optional, default to false)
     * @param token  (optional)
     * @param swiftlyerror  (optional, default to false)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun dealsBannerIdStoreStoreIdListAllGet(bannerId: kotlin.String, storeId: kotlin.String, ageRestricted: kotlin.Boolean? = false, token: String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
                    .apply {
                    if (ageRestricted != null) {
                        // Same null rule as above: only a non-null ageRestricted reaches the store
                        // query.
                        put("ageRestricted", listOf(ageRestricted.toString()))
                    }
                }
                val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
                localVariableQuery["swiftlyerror"] = listOf(swiftlyerror.toString())
        // For example, bannerId "b1" and storeId "s42" give /deals/b1/store/s42/list/all.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/deals/{bannerId}/store/{storeId}/list/all".replace("{" + "bannerId" + "}", bannerId.toString()).replace("{" + "storeId" + "}", storeId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // The response comes back as the same untyped Result2 as the other three methods.
        return request(localVariableConfig, null, token)
    }

}
