/*
 * Builds HTTP GET requests for taxonomy, category and coupon endpoints and passes each one to the
 * inherited request function of BaseApiClient, returning its Result2<ApiHttpResponse> without
 * decoding the body. Every method follows the same path: an empty auth-name list, a null body, a
 * query map holding the ids it was given, the optional actions value and a swiftlyerror flag, and
 * an empty header map. It then builds a RequestConfig whose path may have storeId substituted in.
 * Private wrapper classes nested in the class each carry a KSerializer that delegates to a
 * built-in list or map serializer, so an endpoint's bare JSON array or object maps onto a single
 * value field. The class holds no fields of its own, and all configuration is handed to the base
 * class constructor.
 */
package com.caltano.platform.swiftlyservice.taxonomy.api

import app.outcome.Result2
import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.taxonomy.model.CouponCategoryDto
import com.caltano.platform.swiftlyservice.taxonomy.model.TaxonomyNodeDto
import swiftly.http.HttpClient
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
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

/**
 * Constructor arguments are forwarded to BaseApiClient in a different order than they are declared
 * here: errorHandler moves ahead of httpClient and authorized. A change to either parameter list
 * must keep this positional call matched up. The class and all ten of its request methods are
 * open, so a subclass can override any single endpoint.
 */
public open class TaxonomyApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    authorized: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    retryHandler: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, authorized, basePath, retryHandler) {
    /**
     * GET /taxonomy/api/v2/coupons
     * @return Result of Map<String, CouponCategoryDto>
     */
    public open suspend fun getCouponCategories(authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        // With this list empty, requiresAuthentication below evaluates to false; adding a scheme
        // name here is what would turn it to true for this endpoint.
        val localVariableAuthNames = listOf<String>()

        // A GET carries no body, so null is passed as request's body argument; the inferred type
        // of this value is Nothing?.
        val localVariableBody = null

        // mutableMapOf yields a LinkedHashMap, so the query keys keep the order in which they are
        // put.
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            // The flag is sent on every call in its string form, so the key is never absent; for
            // example, swiftlyError = false gives swiftlyerror = ["false"].
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        // No headers are set here, and the map is handed over empty.
        val localVariableHeaders = mutableMapOf<String, String>()

        // The response comes back as the raw ApiHttpResponse inside Result2. The Map of
        // CouponCategoryDto named in the KDoc describes the body, and turning it into objects is
        // left to the caller.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/coupons",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/categories/browse
     * @param taxonomyId ID of the taxonomy
     * @param taxonomyNodeId Taxonomy Node ID
     * @param actions actions query value (optional)
     * @return Result of kotlin.collections.List<kotlin.String>
     */
    public open suspend fun taxonomyApiV2CategoriesBrowseGet(taxonomyId: String, taxonomyNodeId: String, actions: String? = null, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        // Keys are added in the order taxonomyId, taxonomyNodeId, actions, swiftlyerror, and
        // because the map keeps insertion order, that is the order in which they are iterated.
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            // taxonomyId is a non-null String, so this safe-call always runs. Inside apply the
            // receiver is the String, and put resolves to the enclosing map.
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            taxonomyNodeId?.apply { put("taxonomyNodeId", listOf(taxonomyNodeId.toString())) }
            // actions is the only nullable input here. With actions = null the map ends up with
            // three keys; with actions = "x" it gets a fourth entry, actions = ["x"].
            actions?.apply { put("actions", listOf(actions.toString())) }
            // swiftlyerror is put last and unconditionally, after the id keys.
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        // The path is a fixed string with no placeholders, so the ids travel only in the query.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/categories/browse",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/categories/navOptions
     * @param taxonomyId ID of the taxonomy
     * @param taxonomyNodeId Taxonomy Node ID
     * @return Result of kotlin.collections.List<kotlin.String>
     */
    public open suspend fun taxonomyApiV2CategoriesNavOptionsGet(taxonomyId: String, taxonomyNodeId: String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        // This is the same query shape as browse, minus actions. For example, taxonomyId = "t1",
        // taxonomyNodeId = "n1" and swiftlyError = true give three entries, each a one-element
        // list: ["t1"], ["n1"], ["true"].
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            taxonomyNodeId?.apply { put("taxonomyNodeId", listOf(taxonomyNodeId.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        // This call differs from the browse call only in its path and in having no actions
        // parameter; the request assembly is otherwise identical.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/categories/navOptions",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/categories/previews
     * @param taxonomyId ID of the taxonomy
     * @param taxonomyNodeId Taxonomy Node ID
     * @return Result of kotlin.collections.List<kotlin.String>
     */
    public open suspend fun taxonomyApiV2CategoriesPreviewsGet(taxonomyId: String, taxonomyNodeId: String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        // The query is identical to the navOptions one, so the two endpoints take exactly the same
        // inputs and differ only in the path below.
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            taxonomyNodeId?.apply { put("taxonomyNodeId", listOf(taxonomyNodeId.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/categories/previews",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/stores/{storeId}/categories/browse
     * @param storeId ID of the store
     * @param taxonomyId ID of the taxonomy
     * @param taxonomyNodeId Taxonomy Node ID
     * @param actions actions query value (optional)
     * @return Result of kotlin.collections.List<kotlin.String>
     */
    public open suspend fun taxonomyApiV2StoresStoreIdCategoriesBrowseGet(storeId: String, taxonomyId: String, taxonomyNodeId: String, actions: String? = null, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        // storeId does not appear in the query; it is used only in the path below, while the
        // remaining keys match those of the unscoped browse call.
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            taxonomyNodeId?.apply { put("taxonomyNodeId", listOf(taxonomyNodeId.toString())) }
            actions?.apply { put("actions", listOf(actions.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        // storeId is placed into the path by a plain string replace of the {storeId} token, with
        // no escaping done here. For example, storeId = "42" yields
        // /taxonomy/api/v2/stores/42/categories/browse.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/stores/{storeId}/categories/browse".replace("{"+"storeId"+"}", "$storeId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/stores/{storeId}/categories/navOptions
     * @param storeId ID of the store
     * @param taxonomyId ID of the taxonomy
     * @param taxonomyNodeId Taxonomy Node ID
     * @return Result of kotlin.collections.List<kotlin.String>
     */
    public open suspend fun taxonomyApiV2StoresStoreIdCategoriesNavOptionsGet(storeId: String, taxonomyId: String, taxonomyNodeId: String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        // The query holds two ids plus the flag, and storeId again stays out of it.
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            taxonomyNodeId?.apply { put("taxonomyNodeId", listOf(taxonomyNodeId.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        // This uses the same replace-based substitution as the store browse call, here into the
        // navOptions path.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/stores/{storeId}/categories/navOptions".replace("{"+"storeId"+"}", "$storeId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/stores/{storeId}/categories/previews
     * @param storeId ID of the store
     * @param taxonomyId ID of the taxonomy
     * @param taxonomyNodeId Taxonomy Node ID
     * @return Result of kotlin.collections.List<kotlin.String>
     */
    public open suspend fun taxonomyApiV2StoresStoreIdCategoriesPreviewsGet(storeId: String, taxonomyId: String, taxonomyNodeId: String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        // The query matches the store navOptions call exactly, so the two endpoints differ only in
        // path.
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            taxonomyNodeId?.apply { put("taxonomyNodeId", listOf(taxonomyNodeId.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        // For storeId = "7", the request goes to /taxonomy/api/v2/stores/7/categories/previews.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/stores/{storeId}/categories/previews".replace("{"+"storeId"+"}", "$storeId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/stores/{storeId}/taxonomies
     * @param storeId ID of the store
     * @return Result of kotlin.collections.List<kotlin.String>
     */
    public open suspend fun taxonomyApiV2StoresStoreIdTaxonomiesGet(storeId: String, taxonomyId: String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        // taxonomyId is required by the signature and is sent as a query key alongside the storeId
        // in the path. The query therefore has two keys: taxonomyId and swiftlyerror.
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/stores/{storeId}/taxonomies".replace("{"+"storeId"+"}", "$storeId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/stores/{storeId}/taxonomies/nodes
     * @param storeId ID of the store
     * @param taxonomyId ID of the taxonomy
     * @param taxonomyNodeIds Taxonomy Node IDs
     * @return Result of kotlin.collections.Map<kotlin.String, com.caltano.platform.swiftlyservice.taxonomy.model.TaxonomyNodeDto>
     */
    public open suspend fun taxonomyApiV2StoresStoreIdTaxonomiesNodesGet(storeId: String, taxonomyId: String, taxonomyNodeIds: kotlin.collections.List<kotlin.String>, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            // toMultiValue with the "multi" format turns the list into one string per element. For
            // example, ["a", "b"] becomes a two-element value list for taxonomyNodeIds, unlike the
            // single-element lists of the other keys. An empty list yields an empty value list
            // rather than a missing key, and because the list is non-null, the safe-call always
            // runs.
            taxonomyNodeIds?.apply { put("taxonomyNodeIds", toMultiValue(taxonomyNodeIds, "multi")) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        // Ids go in the query and storeId goes in the path. For example, storeId "7" with
        // taxonomyNodeIds ["a", "b"] targets /taxonomy/api/v2/stores/7/taxonomies/nodes, with
        // taxonomyNodeIds carrying two values.
        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/stores/{storeId}/taxonomies/nodes".replace("{"+"storeId"+"}", "$storeId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/taxonomies
     * @param taxonomyId ID of the taxonomy
     * @return Result of kotlin.collections.List<kotlin.String>
     */
    public open suspend fun taxonomyApiV2TaxonomiesGet(taxonomyId: String, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        // With no store in the path, taxonomyId is the only id sent.
        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/taxonomies",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * GET /taxonomy/api/v2/taxonomies/nodes
     * @param taxonomyId ID of the taxonomy
     * @param taxonomyNodeIds Taxonomy Node IDs
     * @return Result of kotlin.collections.Map<kotlin.String, com.caltano.platform.swiftlyservice.taxonomy.model.TaxonomyNodeDto>
     */
    public open suspend fun taxonomyApiV2TaxonomiesNodesGet(taxonomyId: String, taxonomyNodeIds: kotlin.collections.List<kotlin.String>, authToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = null

        val localVariableQuery = mutableMapOf<String, List<String>>().apply {
            taxonomyId?.apply { put("taxonomyId", listOf(taxonomyId.toString())) }
            // This uses the same multi-value handling as the store variant; the two node calls
            // differ only in whether the path is scoped to a store.
            taxonomyNodeIds?.apply { put("taxonomyNodeIds", toMultiValue(taxonomyNodeIds, "multi")) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        }
        val localVariableHeaders = mutableMapOf<String, String>()

        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/taxonomy/api/v2/taxonomies/nodes",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = localVariableAuthNames.isNotEmpty()
            ), localVariableBody, authToken)
    }


    /**
     * Response of GET /taxonomy/api/v2/coupons
     */
    @Serializable(with = GetCouponCategoriesResponse.Companion::class)
    private class GetCouponCategoriesResponse(
        
        val value: Map<String, CouponCategoryDto>
        
    ) {

        companion object : KSerializer<GetCouponCategoriesResponse> {

            /**
             * The serializer is built once, when the companion is first initialised, and reused
             * for every encode and decode.
             */
            private val serializer = MapSerializer(String.serializer(), CouponCategoryDto.serializer())
            /**
             * Reusing the map serializer's descriptor means descriptor-driven code sees this type
             * as a map of String to CouponCategoryDto.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): GetCouponCategoriesResponse {
                // A body such as {"a": {...}, "b": {...}} decodes to a wrapper whose value holds
                // two entries. Input that is not a JSON object fails inside the delegate, and the
                // exception propagates unchanged.
                return GetCouponCategoriesResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: GetCouponCategoriesResponse) {
                // Only the inner map is written, so encoding and decoding round-trip the same bare
                // JSON shape.
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Response of GET /taxonomy/api/v2/categories/browse
     */
    @Serializable(with = TaxonomyApiV2CategoriesBrowseGetResponse.Companion::class)
    private class TaxonomyApiV2CategoriesBrowseGetResponse(
        
        val value: List<String>
        
    ) {

        /**
         * This uses the same delegation as the coupon wrapper, but with a list of strings instead
         * of a map.
         */
        companion object : KSerializer<TaxonomyApiV2CategoriesBrowseGetResponse> {

            private val serializer = ListSerializer(String.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): TaxonomyApiV2CategoriesBrowseGetResponse {
                // A body of ["x", "y"] gives a value of size 2, and an empty array gives an empty
                // list.
                return TaxonomyApiV2CategoriesBrowseGetResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: TaxonomyApiV2CategoriesBrowseGetResponse) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Response of GET /taxonomy/api/v2/categories/navOptions
     */
    @Serializable(with = TaxonomyApiV2CategoriesNavOptionsGetResponse.Companion::class)
    private class TaxonomyApiV2CategoriesNavOptionsGetResponse(
        
        val value: List<String>
        
    ) {

        companion object : KSerializer<TaxonomyApiV2CategoriesNavOptionsGetResponse> {

            private val serializer = ListSerializer(String.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): TaxonomyApiV2CategoriesNavOptionsGetResponse {
                // Null elements are not accepted, because the element serializer is the non-null
                // String one.
                return TaxonomyApiV2CategoriesNavOptionsGetResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: TaxonomyApiV2CategoriesNavOptionsGetResponse) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Response of GET /taxonomy/api/v2/categories/previews
     */
    @Serializable(with = TaxonomyApiV2CategoriesPreviewsGetResponse.Companion::class)
    private class TaxonomyApiV2CategoriesPreviewsGetResponse(
        
        val value: List<String>
        
    ) {

        companion object : KSerializer<TaxonomyApiV2CategoriesPreviewsGetResponse> {

            private val serializer = ListSerializer(String.serializer())
            /**
             * As with the other list wrappers, the descriptor is the list's own, so the wrapper
             * adds no extra structural level to the JSON.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): TaxonomyApiV2CategoriesPreviewsGetResponse {
                return TaxonomyApiV2CategoriesPreviewsGetResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: TaxonomyApiV2CategoriesPreviewsGetResponse) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Response of GET /taxonomy/api/v2/stores/{storeId}/categories/browse
     */
    @Serializable(with = TaxonomyApiV2StoresStoreIdCategoriesBrowseGetResponse.Companion::class)
    private class TaxonomyApiV2StoresStoreIdCategoriesBrowseGetResponse(
        
        val value: List<String>
        
    ) {

        /**
         * This wrapper serves the store-scoped browse response and has the same List of String
         * shape as the unscoped browse wrapper.
         */
        companion object : KSerializer<TaxonomyApiV2StoresStoreIdCategoriesBrowseGetResponse> {

            private val serializer = ListSerializer(String.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): TaxonomyApiV2StoresStoreIdCategoriesBrowseGetResponse {
                return TaxonomyApiV2StoresStoreIdCategoriesBrowseGetResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: TaxonomyApiV2StoresStoreIdCategoriesBrowseGetResponse) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Response of GET /taxonomy/api/v2/stores/{storeId}/categories/navOptions
     */
    @Serializable(with = TaxonomyApiV2StoresStoreIdCategoriesNavOptionsGetResponse.Companion::class)
    private class TaxonomyApiV2StoresStoreIdCategoriesNavOptionsGetResponse(
        
        val value: List<String>
        
    ) {

        companion object : KSerializer<TaxonomyApiV2StoresStoreIdCategoriesNavOptionsGetResponse> {

            private val serializer = ListSerializer(String.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): TaxonomyApiV2StoresStoreIdCategoriesNavOptionsGetResponse {
                return TaxonomyApiV2StoresStoreIdCategoriesNavOptionsGetResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: TaxonomyApiV2StoresStoreIdCategoriesNavOptionsGetResponse) {
                // Serialization mirrors deserialization: only value is written, as a JSON array of
                // strings.
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Response of GET /taxonomy/api/v2/stores/{storeId}/categories/previews
     */
    @Serializable(with = TaxonomyApiV2StoresStoreIdCategoriesPreviewsGetResponse.Companion::class)
    private class TaxonomyApiV2StoresStoreIdCategoriesPreviewsGetResponse(
        
        val value: List<String>
        
    ) {

        companion object : KSerializer<TaxonomyApiV2StoresStoreIdCategoriesPreviewsGetResponse> {

            /**
             * The delegate is a separate instance per companion, even though every list wrapper
             * here builds the same ListSerializer(String.serializer()).
             */
            private val serializer = ListSerializer(String.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): TaxonomyApiV2StoresStoreIdCategoriesPreviewsGetResponse {
                return TaxonomyApiV2StoresStoreIdCategoriesPreviewsGetResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: TaxonomyApiV2StoresStoreIdCategoriesPreviewsGetResponse) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Response of GET /taxonomy/api/v2/stores/{storeId}/taxonomies/nodes
     */
    @Serializable(with = TaxonomyApiV2StoresStoreIdTaxonomiesNodesGetResponse.Companion::class)
    private class TaxonomyApiV2StoresStoreIdTaxonomiesNodesGetResponse(
        
        val value: Map<String, TaxonomyNodeDto>
        
    ) {

        companion object : KSerializer<TaxonomyApiV2StoresStoreIdTaxonomiesNodesGetResponse> {

            /**
             * Values decode through TaxonomyNodeDto.serializer(), so the node objects follow that
             * serializer's rules, while keys stay plain strings.
             */
            private val serializer = MapSerializer(String.serializer(), TaxonomyNodeDto.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): TaxonomyApiV2StoresStoreIdTaxonomiesNodesGetResponse {
                // A body of {"n1": {...}} yields a wrapper with one entry keyed "n1".
                return TaxonomyApiV2StoresStoreIdTaxonomiesNodesGetResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: TaxonomyApiV2StoresStoreIdTaxonomiesNodesGetResponse) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }

    /**
     * Response of GET /taxonomy/api/v2/taxonomies/nodes
     */
    @Serializable(with = TaxonomyApiV2TaxonomiesNodesGetResponse.Companion::class)
    private class TaxonomyApiV2TaxonomiesNodesGetResponse(
        
        val value: Map<String, TaxonomyNodeDto>
        
    ) {

        companion object : KSerializer<TaxonomyApiV2TaxonomiesNodesGetResponse> {

            private val serializer = MapSerializer(String.serializer(), TaxonomyNodeDto.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun deserialize(decoder: Decoder): TaxonomyApiV2TaxonomiesNodesGetResponse {
                // This has the same map-of-node shape as the store-scoped variant, so the body of
                // either node endpoint decodes the same way.
                return TaxonomyApiV2TaxonomiesNodesGetResponse(serializer.deserialize(decoder))
            }

            override fun serialize(encoder: Encoder, obj: TaxonomyApiV2TaxonomiesNodesGetResponse) {
                serializer.serialize(encoder, obj.value)
            }
        }
    }

}
