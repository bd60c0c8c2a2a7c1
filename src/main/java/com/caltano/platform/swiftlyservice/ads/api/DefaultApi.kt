/*
 * Builds requests for the ads endpoints as RequestConfig values and hands them to BaseApiClient,
 * returning the raw Result2<ApiHttpResponse> so callers can parse it themselves, for example with
 * parseAs. Every method follows the same order: make a fresh query map, make an empty header map,
 * add the swiftlyerror flag, fill in the path placeholders, then dispatch through request or
 * jsonRequest. None of the five methods requires authentication, and each passes tokenOverride
 * through unchanged. The constructor arguments go straight to BaseApiClient.
 */
package com.caltano.platform.swiftlyservice.ads.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.ads.model.SponsoredProductRequestDTO
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

/**
 * The constructor's swiftlyError is forwarded to BaseApiClient. It is separate from the per-call
 * swiftlyError parameter that each method sends as a query value.
 */
open class DefaultApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    swiftlyError: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    tokenRefresh: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, baseUrl, tokenRefresh) {

    /**
     * @param nid
     * @param pid
     * @param tokenOverride (optional)
     * @param swiftlyError (optional, default to false)
     * @return Any?
     */
    open suspend fun adsNidPidGet(
        nid: kotlin.String,
        pid: kotlin.String,
        tokenOverride: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        // A new map is created on each call, so query values from one request never carry into
        // another.
        val localVarQueryParameters: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVarHeaders: MutableMap<String, String> = mutableMapOf<String, String>()
        // The swiftlyerror key is always sent, as the text "true" or "false" from
        // Boolean.toString. With the default, the query carries swiftlyerror=false.
        localVarQueryParameters["swiftlyerror"] = listOf(swiftlyError.toString())

        // Placeholders are filled by plain string replacement. For example, nid "n1" and pid "p2"
        // give "/ads/n1/p2".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/{nid}/{pid}".replace("{" + "nid" + "}", "$nid")
                .replace("{" + "pid" + "}", "$pid"),
            query = localVarQueryParameters,
            headers = localVarHeaders,
            requiresAuthentication = false,
        )

        // A GET sends no body, so null is passed as the body argument.
        return request(localVariableConfig, null, tokenOverride)
    }

    /**
     * @param nid
     * @param pid
     * @param sid
     * @param tokenOverride (optional)
     * @param swiftlyError (optional, default to false)
     * @return Any?
     */
    open suspend fun adsNidSidPidGet(
        nid: kotlin.String,
        pid: kotlin.String,
        sid: kotlin.String,
        tokenOverride: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        val localVarQueryParameters: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVarHeaders: MutableMap<String, String> = mutableMapOf<String, String>()
        localVarQueryParameters["swiftlyerror"] = listOf(swiftlyError.toString())

        // The replacements run in a different order from the placeholders in the template. Because
        // each placeholder name is distinct, the result is the same: nid "a", sid "b" and pid "c"
        // give "/ads/a/b/c".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/{nid}/{sid}/{pid}".replace("{" + "nid" + "}", "$nid")
                .replace("{" + "pid" + "}", "$pid")
                .replace("{" + "sid" + "}", "$sid"),
            query = localVarQueryParameters,
            headers = localVarHeaders,
            requiresAuthentication = false,
        )

        // The body is null here, as in the other GET methods.
        return request(localVariableConfig, null, tokenOverride)
    }

    /**
     * @param asn
     * @param placement
     * @param siteId
     * @param ca (optional)
     * @param idx (optional)
     * @param tokenOverride (optional)
     * @param swiftlyError (optional, default to false)
     * @return Any?
     */
    open suspend fun adsPlacementsGet(
        asn: kotlin.String,
        placement: kotlin.String,
        siteId: kotlin.String,
        ca: kotlin.String? = null,
        idx: kotlin.String? = null,
        tokenOverride: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        val localVarQueryParameters: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()

        // Because asn, placement and siteId are non-nullable, these three keys are always added.
        // Only ca and idx can be left out.
        if (asn != null) localVarQueryParameters["asn"] = listOf(asn)

        if (placement != null) localVarQueryParameters["placement"] = listOf(placement)

        if (siteId != null) localVarQueryParameters["siteId"] = listOf(siteId)

        // When ca or idx is null, the key is left out of the query entirely rather than sent with
        // an empty value.
        if (ca != null) localVarQueryParameters["ca"] = listOf(ca)

        if (idx != null) localVarQueryParameters["idx"] = listOf(idx)
        val localVarHeaders: MutableMap<String, String> = mutableMapOf<String, String>()
        // The flag is set after the optional keys. Because the query is a map keyed by name, the
        // swiftlyerror key appears only once.
        localVarQueryParameters["swiftlyerror"] = listOf(swiftlyError.toString())

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/placements",
            query = localVarQueryParameters,
            headers = localVarHeaders,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, tokenOverride)
    }

    /**
     * @param siteId
     * @param sponsoredProductRequestDTO
     * @param tokenOverride (optional)
     * @param swiftlyError (optional, default to false)
     * @return Any?
     */
    open suspend fun adsSponsoredProductsSiteIdPost(
        siteId: kotlin.String,
        sponsoredProductRequestDTO: SponsoredProductRequestDTO,
        tokenOverride: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        val localVarQueryParameters: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVarHeaders: MutableMap<String, String> = mutableMapOf<String, String>()
        localVarQueryParameters["swiftlyerror"] = listOf(swiftlyError.toString())

        // This is the only POST in the class, and the only method that sends a request body.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/ads/sponsoredProducts/{siteId}".replace("{" + "siteId" + "}", "$siteId"),
            query = localVarQueryParameters,
            headers = localVarHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest receives the DTO as the body, whereas the GET methods call request with a
        // null body.
        return jsonRequest(localVariableConfig, sponsoredProductRequestDTO, tokenOverride)
    }

    /**
     * @param placementId
     * @param screenName
     * @param siteId
     * @param ca (optional)
     * @param search (optional)
     * @param tokenOverride (optional)
     * @param swiftlyError (optional, default to false)
     * @return Any?
     */
    open suspend fun adsV2SiteIdScreenNamePlacementIdGet(
        placementId: kotlin.String,
        screenName: kotlin.String,
        siteId: kotlin.String,
        ca: kotlin.String? = null,
        search: kotlin.String? = null,
        tokenOverride: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {
        val localVarQueryParameters: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        // A null ca or search value is not sent at all.
        if (ca != null) localVarQueryParameters["ca"] = listOf(ca)

        if (search != null) localVarQueryParameters["search"] = listOf(search)
        val localVarHeaders: MutableMap<String, String> = mutableMapOf<String, String>()
        localVarQueryParameters["swiftlyerror"] = listOf(swiftlyError.toString())

        // The parameter order differs from the path order. For example, siteId "s1", screenName
        // "home" and placementId "top" give "/ads/v2/s1/home/top".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ads/v2/{siteId}/{screenName}/{placementId}".replace("{" + "placementId" + "}", "$placementId")
                .replace("{" + "screenName" + "}", "$screenName")
                .replace("{" + "siteId" + "}", "$siteId"),
            query = localVarQueryParameters,
            headers = localVarHeaders,
            requiresAuthentication = false,
        )

        // The raw response is returned unparsed, so callers choose the DTO type when they parse
        // it.
        return request(localVariableConfig, null, tokenOverride)
    }
}
