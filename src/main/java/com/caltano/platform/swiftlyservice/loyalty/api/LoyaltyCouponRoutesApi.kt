package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.CouponState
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
import org.openapitools.client.infrastructure.toMultiValue
import swiftly.http.HttpClient

/**
 * 
 *
 * @param authWrapper AuthorizedOperationWrapper for operating with Auth token
 * @param httpClient HttpClient
 */
open class LoyaltyCouponRoutesApi(
    authWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    logRequests: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    verifyResponses: Boolean = false
) : BaseApiClient(authWrapper, errorHandler, httpClient, logRequests, basePath, verifyResponses) {

    /**
     * 
     * Get a Coupon using the coupon ID for a specific tenant
     * @param couponId The coupon&#39;s unique ID
     * @param tenantId The tenant&#39;s unique ID
     * @param includeExtra  (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdCouponIdGet(couponId: String, tenantId: String, includeExtra: kotlin.collections.List<kotlin.String>? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        // Maps each query name to its list of values. Assigning a key a second time replaces the
        // earlier values, so each parameter is set in one place.
        val localVariableQueries = mutableMapOf<String, List<String>>()

        // A null includeExtra leaves the key out entirely. "multi" is the OpenAPI collection
        // format that repeats the key once per value, e.g. includeExtra=a&includeExtra=b.
        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        // Stays empty; none of these methods adds a header of its own.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Always sent, even when swiftlyError is false, so every request carries swiftlyerror=true
        // or swiftlyerror=false. The key differs from every optional parameter, so the order of
        // assignment does not matter.
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        // Path values are substituted by plain string replacement. Each placeholder must match the
        // template text exactly, including the hyphen in {coupon-id}.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/coupon/{tenantId}/{coupon-id}".replace("{"+"coupon-id"+"}", "$couponId").replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        // GET with no body. The base client's Result2 is returned directly; this method adds no
        // handling of its own.
        val response = request(localVariableConfig, null, authToken)


            return response

    }

    /**
     * 
     * Activates a coupon for a customer.
     * @param customer The customer&#39;s unique ID
     * @param tenantId The tenant&#39;s unique ID
     * @param couponId The coupon&#39;s unique ID
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdCustomerCustomerActivatePut(customer: String, tenantId: String, couponId: String, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQueries = mutableMapOf<String, List<String>>()

        // The activate route has no coupon placeholder in its path, so the coupon ID travels as
        // the "couponId" query parameter.
        couponId?.apply { localVariableQueries["couponId"] = listOf(this) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/loyalty/coupon/{tenantId}/customer/{customer}/activate".replace("{"+"customer"+"}", "$customer").replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        val response = request(localVariableConfig, null, authToken)


            return response

    }

    /**
     * 
     * Get the list of activated (clipped) coupons
     * @param customer The customer&#39;s unique ID
     * @param tenantId The tenant&#39;s unique ID
     * @param includeExtra  (optional)
     * @param ordering  (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdCustomerCustomerClippedGet(customer: String, tenantId: String, includeExtra: kotlin.collections.List<kotlin.String>? = null, ordering: kotlin.String? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQueries = mutableMapOf<String, List<String>>()

        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        // A null ordering omits the key; a non-null value is sent verbatim as a single value.
        ordering?.apply { localVariableQueries["ordering"] = listOf(this) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/coupon/{tenantId}/customer/{customer}/clipped".replace("{"+"customer"+"}", "$customer").replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        val response = request(localVariableConfig, null, authToken)


            return response

    }

    /**
     * 
     * Get a Coupon of a customer using the coupon ID for a specific tenant
     * @param couponId The coupon&#39;s unique ID
     * @param customer The customer&#39;s unique ID
     * @param tenantId The tenant&#39;s unique ID
     * @param includeExtra  (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdCustomerCustomerCouponIdGet(couponId: String, customer: String, tenantId: String, includeExtra: kotlin.collections.List<kotlin.String>? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQueries = mutableMapOf<String, List<String>>()

        // The optional extras use the same repeated-key format as the other calls.
        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        // Three placeholders are replaced here, and each one's name must match the template text
        // exactly.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/coupon/{tenantId}/customer/{customer}/{coupon-id}".replace("{"+"coupon-id"+"}", "$couponId").replace("{"+"customer"+"}", "$customer").replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        val response = request(localVariableConfig, null, authToken)


            return response

    }

    /**
     * 
     * Filter the coupons available for a customer using the API by performing a POST operation.
     * @param customerId The customer&#39;s unique ID
     * @param tenantId The tenant&#39;s unique ID
     * @param body Information about the filters to apply to the search
     * @param includeExtra  (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdCustomerCustomerIdFilterPost(customerId: String, tenantId: String, body: kotlin.collections.List<kotlin.String>, includeExtra: kotlin.collections.List<kotlin.String>? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {
        // Wraps the filter list so that jsonRequest encodes it through the custom serializer
        // above. The request body is therefore a plain JSON array of filter strings.
        val localVariableBody = LoyaltyCouponTenantIdCustomerCustomerIdFilterPostRequest(body)


        val localVariableQueries = mutableMapOf<String, List<String>>()

        // Filters go in the body, while includeExtra still travels in the query string.
        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/loyalty/coupon/{tenantId}/customer/{customerId}/filter".replace("{"+"customerId"+"}", "$customerId").replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        // Sends the wrapped list as the JSON body. The Result2 that comes back is returned
        // unchanged.
        val response = jsonRequest(localVariableConfig, localVariableBody, authToken)


            return response

    }

    /**
     * 
     * Get the coupons of a product for a customer.
     * @param tenantId The tenant&#39;s unique ID
     * @param customerId The customer&#39;s unique ID
     * @param productId The product&#39;s unique ID
     * @param includeExtra  (optional)
     * @param ordering  (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdCustomerCustomerIdProductProductIdGet(tenantId: String, customerId: String, productId: String, includeExtra: kotlin.collections.List<kotlin.String>? = null, ordering: kotlin.String? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQueries = mutableMapOf<String, List<String>>()

        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        ordering?.apply { localVariableQueries["ordering"] = listOf(this) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        // Path placeholders here are tenantId, customerId and productId. The customerId name
        // differs from the {customer} placeholder used by the other customer routes.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/coupon/{tenantId}/customer/{customerId}/product/{productId}".replace("{"+"tenantId"+"}", "$tenantId").replace("{"+"customerId"+"}", "$customerId").replace("{"+"productId"+"}", "$productId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        val response = request(localVariableConfig, null, authToken)


            return response

    }

    /**
     * 
     * Get multiple coupons of a customer at one time. The results can be filtered by category or status.
     * @param customer The customer&#39;s unique ID
     * @param tenantId The tenant&#39;s unique ID
     * @param category The categories to filter results by. (optional)
     * @param includeExtra  (optional)
     * @param ordering  (optional)
     * @param size Maximum amount of items to retrieve. (optional)
     * @param sizePerCategory Maximum amount of items to retrieve per category. (optional)
     * @param status The status to filter results by. (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdCustomerCustomerListAllGet(customer: String, tenantId: String, category: kotlin.collections.List<kotlin.String>? = null, includeExtra: kotlin.collections.List<kotlin.String>? = null, ordering: kotlin.String? = null, size: kotlin.Int? = null, sizePerCategory: kotlin.Int? = null, status: CouponState? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQueries = mutableMapOf<String, List<String>>()

        // Each category becomes a repeated "category" query key. A null list leaves the key out
        // entirely.
        category?.let { localVariableQueries["category"] = toMultiValue(it, "multi") }
        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        ordering?.apply { localVariableQueries["ordering"] = listOf(this) }
        // Sent as a decimal string, e.g. 20 becomes "20". No range check is made here, so zero or
        // negative values pass through unchanged.
        size?.apply { localVariableQueries["size"] = listOf(this.toString()) }
        // Caps items per category and is sent as a decimal string like size. A null value omits it
        // entirely.
        sizePerCategory?.apply { localVariableQueries["sizePerCategory"] = listOf(this.toString()) }
        // Sent as whatever toString() yields for the CouponState value. A null status omits the
        // filter.
        status?.apply { localVariableQueries["status"] = listOf(this.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/coupon/{tenantId}/customer/{customer}/list/all".replace("{"+"customer"+"}", "$customer").replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        val response = request(localVariableConfig, null, authToken)


            return response

    }

    /**
     * 
     * Get the coupons a customer has redeemed.
     * @param customer The customer&#39;s unique ID
     * @param tenantId The tenant&#39;s unique ID
     * @param includeExtra  (optional)
     * @param ordering  (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdCustomerCustomerRedeemedGet(customer: String, tenantId: String, includeExtra: kotlin.collections.List<kotlin.String>? = null, ordering: kotlin.String? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQueries = mutableMapOf<String, List<String>>()

        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        ordering?.apply { localVariableQueries["ordering"] = listOf(this) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/coupon/{tenantId}/customer/{customer}/redeemed".replace("{"+"customer"+"}", "$customer").replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        val response = request(localVariableConfig, null, authToken)


            return response

    }

    /**
     * 
     * Filter the available coupons for a given tenant. The filters are sent in the request body.
     * @param tenantId The tenant&#39;s unique ID
     * @param body Information about the filters to apply to the search
     * @param includeExtra  (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdFilterPost(tenantId: String, body: kotlin.collections.List<kotlin.String>, includeExtra: kotlin.collections.List<kotlin.String>? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {
        // Wraps the tenant filter list the same way, so the POST body is a bare JSON array. An
        // empty list is sent as [].
        val localVariableBody = LoyaltyCouponTenantIdFilterPostRequest(body)


        val localVariableQueries = mutableMapOf<String, List<String>>()

        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/loyalty/coupon/{tenantId}/filter".replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        // Sends the wrapped list as the JSON body of the tenant filter POST. The Result2 is
        // returned as is.
        val response = jsonRequest(localVariableConfig, localVariableBody, authToken)


            return response

    }

    /**
     * 
     * Get multiple coupons of a tenant at one time. The results can be filtered by category or status.
     * @param tenantId The tenant&#39;s unique ID
     * @param category The categories to filter results by. (optional)
     * @param includeExtra  (optional)
     * @param ordering  (optional)
     * @param size Maximum amount of items to retrieve. (optional)
     * @param sizePerCategory Maximum amount of items to retrieve per category. (optional)
     * @param status The status to filter results by. (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdListAllGet(tenantId: String, category: kotlin.collections.List<kotlin.String>? = null, includeExtra: kotlin.collections.List<kotlin.String>? = null, ordering: kotlin.String? = null, size: kotlin.Int? = null, sizePerCategory: kotlin.Int? = null, status: CouponState? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQueries = mutableMapOf<String, List<String>>()

        // Same query building as the customer list call, but scoped to the tenant only.
        category?.let { localVariableQueries["category"] = toMultiValue(it, "multi") }
        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        ordering?.apply { localVariableQueries["ordering"] = listOf(this) }
        size?.apply { localVariableQueries["size"] = listOf(this.toString()) }
        sizePerCategory?.apply { localVariableQueries["sizePerCategory"] = listOf(this.toString()) }
        // The status filter is sent through CouponState's toString(), as in the customer list
        // call.
        status?.apply { localVariableQueries["status"] = listOf(this.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/coupon/{tenantId}/list/all".replace("{"+"tenantId"+"}", "$tenantId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        val response = request(localVariableConfig, null, authToken)


            return response

    }

    /**
     * 
     * Get the coupons of a product for a tenant.
     * @param tenantId The tenant&#39;s unique ID
     * @param productId The product&#39;s unique ID
     * @param includeExtra  (optional)
     * @param ordering  (optional)
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyCouponTenantIdProductProductIdGet(tenantId: String, productId: String, includeExtra: kotlin.collections.List<kotlin.String>? = null, ordering: kotlin.String? = null, authToken: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQueries = mutableMapOf<String, List<String>>()

        includeExtra?.let { localVariableQueries["includeExtra"] = toMultiValue(it, "multi") }
        ordering?.apply { localVariableQueries["ordering"] = listOf(this) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQueries["swiftlyerror"] = listOf(swiftlyError.toString())
        // Only tenant and product appear in this path. Ordering and extras, when present, go in
        // the query.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/coupon/{tenantId}/product/{productId}".replace("{"+"tenantId"+"}", "$tenantId").replace("{"+"productId"+"}", "$productId"),
            headers = localVariableHeaders,
            query = localVariableQueries,
            requiresAuthentication = false
        )

        val response = request(localVariableConfig, null, authToken)


            return response

    }
    /**
     * Serializes the wrapper as a bare JSON array of strings by handing all work to a list
     * serializer. The body ["a", "b"] goes out as ["a","b"], not as an object like
     * {"value":["a","b"]}.
     */
    @Serializable(with = LoyaltyCouponTenantIdCustomerCustomerIdFilterPostRequest.Companion::class)
    private class LoyaltyCouponTenantIdCustomerCustomerIdFilterPostRequest(val value: kotlin.collections.List<kotlin.String>) {
        companion object : KSerializer<LoyaltyCouponTenantIdCustomerCustomerIdFilterPostRequest> {
            /**
             * Builds the list-of-strings serializer once for this companion. Both directions and
             * the descriptor use it, so the wire shape is exactly that of List<String>.
             */
            private val serializer = ListSerializer(String.serializer())

            /**
             * Reuses the list descriptor, so format code sees a plain list rather than a class
             * with a "value" property.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): LoyaltyCouponTenantIdCustomerCustomerIdFilterPostRequest {
                // Decoding reads a JSON array and wraps it, so a value that is encoded and then
                // decoded keeps the same strings in the same order.
                return LoyaltyCouponTenantIdCustomerCustomerIdFilterPostRequest(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: LoyaltyCouponTenantIdCustomerCustomerIdFilterPostRequest) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Same bare-array shape as the customer filter wrapper, kept as a separate type for the
     * tenant-wide filter call.
     */
    @Serializable(with = LoyaltyCouponTenantIdFilterPostRequest.Companion::class)
    private class LoyaltyCouponTenantIdFilterPostRequest(val value: kotlin.collections.List<kotlin.String>) {
        companion object : KSerializer<LoyaltyCouponTenantIdFilterPostRequest> {
            private val serializer = ListSerializer(String.serializer())

            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): LoyaltyCouponTenantIdFilterPostRequest {
                return LoyaltyCouponTenantIdFilterPostRequest(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: LoyaltyCouponTenantIdFilterPostRequest) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }
}
