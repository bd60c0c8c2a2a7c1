package com.caltano.platform.swiftlyservice.search.api

import app.outcome.Result2
import swiftly.http.ApiHttpResponse
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.toMultiValue

/**
 * Client for the search routes. Every method issues a GET with no body and marks the call as
 * requiring authentication. The constructor passes its arguments to ApiClient in a different order
 * than they are declared here (errorHandler moves ahead of httpClient), so keep the positional
 * order matching ApiClient when editing either list.
 */
open class SearchRouteApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableLogging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    enableRetry: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableLogging, baseUrl, enableRetry) {

    /**
     * Search all items
     *
     * @param q Search query
     * @param store Store ID (optional)
     * @param limit Max number of results to return (optional)
     * @param offset Results to skip for pagination (optional)
     * @param next Token for fetching the next result set (optional)
     * @param brand Brand id to filter (optional)
     * @param instock Limit to in stock items (optional)
     * @param filter Optional filters (optional)
     * @param flags Optional feature flags (optional)
     * @param authorization  (optional)
     * @param swiftlyError  (optional, default to false)
     */
    open suspend fun queryAll(
        q: kotlin.String,
        store: kotlin.String? = null,
        limit: kotlin.Int? = null,
        offset: kotlin.Int? = null,
        next: kotlin.String? = null,
        brand: kotlin.String? = null,
        instock: kotlin.Boolean? = null,
        filter: kotlin.collections.List<String>? = null,
        flags: kotlin.collections.List<String>? = null,
        authorization: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false,
    ): Result2<ApiHttpResponse> {
        //query params
        val __body = null
        // Only non-null arguments become query keys, so a null optional is left out rather than
        // sent empty. Numbers are sent in decimal form: limit = 20 and offset = 40 give limit=20
        // and offset=40. No range check is made, so zero or negative values are passed through as
        // given.
        val __query = mutableMapOf<String, List<String>>()
        // q is non-nullable, so this branch always runs and "q" is always sent, even when it is an
        // empty string.
        q?.let { __query["q"] = listOf(q.toString()) }
        store?.let { __query["store"] = listOf(store.toString()) }
        limit?.let { __query["limit"] = listOf(limit.toString()) }
        offset?.let { __query["offset"] = listOf(offset.toString()) }
        next?.let { __query["next"] = listOf(next.toString()) }
        brand?.let { __query["brand"] = listOf(brand.toString()) }
        instock?.let { __query["instock"] = listOf(instock.toString()) }
        // filter and flags use the "multi" format, so each element is meant to go out as its own
        // value under the same key (filter=a&filter=b) rather than being joined. An empty list
        // still adds the key.
        filter?.let { __query["filter"] = toMultiValue(filter, "multi") }
        flags?.let { __query["flags"] = toMultiValue(flags, "multi") }
        // swiftlyerror is always sent, with a lowercase key, as "true" or "false". Because it
        // defaults to false, the server receives it even when callers never set it.
        __query["swiftlyerror"] = listOf(swiftlyError.toString())
        //headers
        val __headers = mutableMapOf<String, String>()
        // No headers are set here because the authorization value goes to request as a separate
        // argument.
        val __operationConfig = RequestConfig(
            RequestMethod.GET,
            "/search/api/v1/all",
            __headers,
            query = __query,
            requiresAuthentication = true,
        )
        // authorization may be null; this method does no check of its own and leaves that to
        // request.
        return request(__operationConfig, __body, authorization)
    }

    /**
     * Search coupon categories
     *
     * @param category Category to search for
     * @param store Store ID (optional)
     * @param limit Max number of results to return (optional)
     * @param offset Results to skip for pagination (optional)
     * @param next Token for fetching the next result set (optional)
     * @param brand Brand id to filter (optional)
     * @param filter Optional filters (optional)
     * @param flags Optional feature flags (optional)
     * @param authorization  (optional)
     * @param swiftlyError  (optional, default to false)
     */
    open suspend fun queryCouponCategories(
        category: kotlin.String,
        store: kotlin.String? = null,
        limit: kotlin.Int? = null,
        offset: kotlin.Int? = null,
        next: kotlin.String? = null,
        brand: kotlin.String? = null,
        filter: kotlin.collections.List<String>? = null,
        flags: kotlin.collections.List<String>? = null,
        authorization: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false,
    ): Result2<ApiHttpResponse> {
        //query params
        val __body = null
        val __query = mutableMapOf<String, List<String>>()
        // The category argument is sent under the key "cat", not "category". The other category
        // searches use the same key, so a change here should be made in all of them.
        category?.let { __query["cat"] = listOf(category.toString()) }
        store?.let { __query["store"] = listOf(store.toString()) }
        limit?.let { __query["limit"] = listOf(limit.toString()) }
        offset?.let { __query["offset"] = listOf(offset.toString()) }
        next?.let { __query["next"] = listOf(next.toString()) }
        brand?.let { __query["brand"] = listOf(brand.toString()) }
        filter?.let { __query["filter"] = toMultiValue(filter, "multi") }
        flags?.let { __query["flags"] = toMultiValue(flags, "multi") }
        // As in the other searches, swiftlyerror is sent on every call whatever the other
        // arguments are.
        __query["swiftlyerror"] = listOf(swiftlyError.toString())
        //headers
        val __headers = mutableMapOf<String, String>()
        // This route takes no instock argument, so that key is never sent for coupon categories.
        val __operationConfig = RequestConfig(
            RequestMethod.GET,
            "/search/api/v1/coupons/categories",
            __headers,
            query = __query,
            requiresAuthentication = true,
        )
        return request(__operationConfig, __body, authorization)
    }

    /**
     * Search coupons
     *
     * @param q Search query
     * @param store Store ID (optional)
     * @param limit Max number of results to return (optional)
     * @param offset Results to skip for pagination (optional)
     * @param next Token for fetching the next result set (optional)
     * @param brand Brand id to filter (optional)
     * @param filter Optional filters (optional)
     * @param flags Optional feature flags (optional)
     * @param authorization  (optional)
     * @param swiftlyError  (optional, default to false)
     */
    open suspend fun queryCoupons(
        q: kotlin.String,
        store: kotlin.String? = null,
        limit: kotlin.Int? = null,
        offset: kotlin.Int? = null,
        next: kotlin.String? = null,
        brand: kotlin.String? = null,
        filter: kotlin.collections.List<String>? = null,
        flags: kotlin.collections.List<String>? = null,
        authorization: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false,
    ): Result2<ApiHttpResponse> {
        //query params
        val __body = null
        val __query = mutableMapOf<String, List<String>>()
        q?.let { __query["q"] = listOf(q.toString()) }
        store?.let { __query["store"] = listOf(store.toString()) }
        limit?.let { __query["limit"] = listOf(limit.toString()) }
        offset?.let { __query["offset"] = listOf(offset.toString()) }
        next?.let { __query["next"] = listOf(next.toString()) }
        brand?.let { __query["brand"] = listOf(brand.toString()) }
        filter?.let { __query["filter"] = toMultiValue(filter, "multi") }
        flags?.let { __query["flags"] = toMultiValue(flags, "multi") }
        __query["swiftlyerror"] = listOf(swiftlyError.toString())
        //headers
        val __headers = mutableMapOf<String, String>()
        // Same query shape as queryAll, but without instock.
        val __operationConfig = RequestConfig(
            RequestMethod.GET,
            "/search/api/v1/coupons",
            __headers,
            query = __query,
            requiresAuthentication = true,
        )
        return request(__operationConfig, __body, authorization)
    }

    /**
     * Search products
     *
     * @param q Search query
     * @param store Store ID (optional)
     * @param limit Max number of results to return (optional)
     * @param offset Results to skip for pagination (optional)
     * @param next Token for fetching the next result set (optional)
     * @param brand Brand id to filter (optional)
     * @param instock Limit to in stock items (optional)
     * @param filter Optional filters (optional)
     * @param flags Optional feature flags (optional)
     * @param authorization  (optional)
     * @param swiftlyError  (optional, default to false)
     */
    open suspend fun queryProducts(
        q: kotlin.String,
        store: kotlin.String? = null,
        limit: kotlin.Int? = null,
        offset: kotlin.Int? = null,
        next: kotlin.String? = null,
        brand: kotlin.String? = null,
        instock: kotlin.Boolean? = null,
        filter: kotlin.collections.List<String>? = null,
        flags: kotlin.collections.List<String>? = null,
        authorization: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false,
    ): Result2<ApiHttpResponse> {
        //query params
        val __body = null
        val __query = mutableMapOf<String, List<String>>()
        q?.let { __query["q"] = listOf(q.toString()) }
        store?.let { __query["store"] = listOf(store.toString()) }
        limit?.let { __query["limit"] = listOf(limit.toString()) }
        offset?.let { __query["offset"] = listOf(offset.toString()) }
        next?.let { __query["next"] = listOf(next.toString()) }
        brand?.let { __query["brand"] = listOf(brand.toString()) }
        instock?.let { __query["instock"] = listOf(instock.toString()) }
        filter?.let { __query["filter"] = toMultiValue(filter, "multi") }
        flags?.let { __query["flags"] = toMultiValue(flags, "multi") }
        __query["swiftlyerror"] = listOf(swiftlyError.toString())
        //headers
        val __headers = mutableMapOf<String, String>()
        val __operationConfig = RequestConfig(
            RequestMethod.GET,
            "/search/api/v1/products",
            __headers,
            query = __query,
            requiresAuthentication = true,
        )
        return request(__operationConfig, __body, authorization)
    }

    /**
     * Search products by category
     *
     * @param category Category to search for
     * @param store Store ID (optional)
     * @param limit Max number of results to return (optional)
     * @param offset Results to skip for pagination (optional)
     * @param next Token for fetching the next result set (optional)
     * @param brand Brand id to filter (optional)
     * @param instock Limit to in stock items (optional)
     * @param filter Optional filters (optional)
     * @param flags Optional feature flags (optional)
     * @param authorization  (optional)
     * @param swiftlyError  (optional, default to false)
     */
    open suspend fun queryProductsByCategory(
        category: kotlin.String,
        store: kotlin.String? = null,
        limit: kotlin.Int? = null,
        offset: kotlin.Int? = null,
        next: kotlin.String? = null,
        brand: kotlin.String? = null,
        instock: kotlin.Boolean? = null,
        filter: kotlin.collections.List<String>? = null,
        flags: kotlin.collections.List<String>? = null,
        authorization: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false,
    ): Result2<ApiHttpResponse> {
        //query params
        val __body = null
        val __query = mutableMapOf<String, List<String>>()
        // Sent as "cat", matching the other category searches.
        category?.let { __query["cat"] = listOf(category.toString()) }
        store?.let { __query["store"] = listOf(store.toString()) }
        limit?.let { __query["limit"] = listOf(limit.toString()) }
        offset?.let { __query["offset"] = listOf(offset.toString()) }
        next?.let { __query["next"] = listOf(next.toString()) }
        brand?.let { __query["brand"] = listOf(brand.toString()) }
        instock?.let { __query["instock"] = listOf(instock.toString()) }
        filter?.let { __query["filter"] = toMultiValue(filter, "multi") }
        flags?.let { __query["flags"] = toMultiValue(flags, "multi") }
        __query["swiftlyerror"] = listOf(swiftlyError.toString())
        //headers
        val __headers = mutableMapOf<String, String>()
        val __operationConfig = RequestConfig(
            RequestMethod.GET,
            "/search/api/v1/products/categories",
            __headers,
            query = __query,
            requiresAuthentication = true,
        )
        return request(__operationConfig, __body, authorization)
    }

    /**
     * Search products by category, grouped
     *
     * @param category Category to search for
     * @param store Store ID (optional)
     * @param limit Max number of results to return (optional)
     * @param offset Results to skip for pagination (optional)
     * @param next Token for fetching the next result set (optional)
     * @param filter Optional filters (optional)
     * @param flags Optional feature flags (optional)
     * @param authorization  (optional)
     * @param swiftlyError  (optional, default to false)
     */
    open suspend fun queryProductsByCategoryGrouped(
        category: kotlin.String,
        store: kotlin.String? = null,
        limit: kotlin.Int? = null,
        offset: kotlin.Int? = null,
        next: kotlin.String? = null,
        filter: kotlin.collections.List<String>? = null,
        flags: kotlin.collections.List<String>? = null,
        authorization: kotlin.String? = null,
        swiftlyError: kotlin.Boolean = false,
    ): Result2<ApiHttpResponse> {
        //query params
        val __body = null
        val __query = mutableMapOf<String, List<String>>()
        // Sent as "cat". This grouped variant has no brand or instock parameters, so those keys
        // are never sent.
        category?.let { __query["cat"] = listOf(category.toString()) }
        store?.let { __query["store"] = listOf(store.toString()) }
        limit?.let { __query["limit"] = listOf(limit.toString()) }
        offset?.let { __query["offset"] = listOf(offset.toString()) }
        next?.let { __query["next"] = listOf(next.toString()) }
        filter?.let { __query["filter"] = toMultiValue(filter, "multi") }
        flags?.let { __query["flags"] = toMultiValue(flags, "multi") }
        __query["swiftlyerror"] = listOf(swiftlyError.toString())
        //headers
        val __headers = mutableMapOf<String, String>()
        val __operationConfig = RequestConfig(
            RequestMethod.GET,
            "/search/api/v1/products/categories/grouped",
            __headers,
            query = __query,
            requiresAuthentication = true,
        )
        return request(__operationConfig, __body, authorization)
    }
}
