/*
 * Wraps the product catalog REST endpoints as suspend functions that each issue one GET through
 * BaseApiClient.request and return its Result2<ApiHttpResponse> without inspecting or decoding it.
 * Every method takes the same path: it fills path placeholders with String.replace, collects
 * optional filters into a query map of single-element lists, appends the swiftlyerror flag, and
 * sends a RequestConfig with an empty header map and requiresAuthentication = false, passing the
 * caller's authHeader beside it. The private nested response classes pair list-returning endpoints
 * with a KSerializer that reads and writes a bare JSON array of Product or BarcodeMatch.
 */
package com.caltano.platform.swiftlyservice.productcatalog.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.productcatalog.model.BarcodeMatch
import com.caltano.platform.swiftlyservice.productcatalog.model.Product
import com.caltano.platform.swiftlyservice.productcatalog.model.SortProductOptions
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

/**
 * Constructor arguments reach BaseApiClient in a different order than they are declared here, with
 * errorHandler placed ahead of httpClient, so any change to either signature must keep that
 * mapping. The authenticated flag is only handed to the base class; every method shown sets
 * requiresAuthentication = false on its request regardless of it.
 */
open class ProductsApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    authenticated: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    logging: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, authenticated, baseUrl, logging) {


     /**
      * Fetches products by id under the admin path. productIds is sent as one query value, so
      * several ids travel inside that single string; for example, passing "a,b" yields
      * productIds=a,b.
      */
     open suspend fun adminGetProducts(productIds: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        // Query values are lists so that a key could repeat, but each method here puts exactly one
        // element in each list.
        val query = mutableMapOf<String, List<String>>()
        if (productIds != null) {
            query["productIds"] = listOf(productIds)
        }

        // No per-call headers are added here; authHeader is not put in this map but handed to
        // request as its own argument.
        val headers = mutableMapOf<String,String>()
        
       
        // This entry is added after the optional filters and without any condition, so the query
        // is never empty; with the defaults it carries swiftlyerror=false.
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        // The RequestConfig describes the GET; null and authHeader are the second and third
        // positional arguments of BaseApiClient.request.
        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/admin/products",
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        // The Result2 from request is returned unchanged, so status checks and body decoding are
        // left to the caller.
        return response
    }

    /**
     * Wraps a top-level JSON array so it can be decoded into a named type; the companion
     * serializer delegates to a list serializer, so no surrounding object appears in the JSON.
     */
    @Serializable(with = AdminGetProductsResponse.Companion::class)
    private class AdminGetProductsResponse(val value: List<Product>) {
        companion object : KSerializer<AdminGetProductsResponse> {
            /**
             * Built once per companion and shared by descriptor, serialize and deserialize.
             */
            private val serializer = ListSerializer(Product.serializer())
            /**
             * Reusing the list's descriptor gives this type the same schema as List<Product>; for
             * example, [] decodes to a wrapper around an empty list.
             */
            override val descriptor = serializer.descriptor

            /**
             * Writes only the inner list, so encoding and then decoding gives back an equal list.
             */
            override fun serialize(encoder: Encoder, obj: AdminGetProductsResponse) {
                serializer.serialize(encoder, obj.value)
            }

            /**
             * Decodes the array with the list serializer, then wraps the result; a malformed
             * element fails the whole decode.
             */
            override fun deserialize(decoder: Decoder): AdminGetProductsResponse {
                return AdminGetProductsResponse(serializer.deserialize(decoder))
            }
        }
    }
     /**
      * Looks up barcodes under the admin path. The parameter barcodes is sent under the query key
      * codes, and when it is null the key is left out, so only swiftlyerror remains.
      */
     open suspend fun adminScanBarcodes(barcodes: String? = null, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        if (barcodes != null) {
            query["codes"] = listOf(barcodes)
        }

        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/admin/products/barcodes",
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }

    /**
     * Uses the same delegation pattern as the product wrappers, over BarcodeMatch elements.
     */
    @Serializable(with = AdminScanBarcodesResponse.Companion::class)
    private class AdminScanBarcodesResponse(val value: List<BarcodeMatch>) {
        companion object : KSerializer<AdminScanBarcodesResponse> {
            private val serializer = ListSerializer(BarcodeMatch.serializer())
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: AdminScanBarcodesResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): AdminScanBarcodesResponse {
                return AdminScanBarcodesResponse(serializer.deserialize(decoder))
            }
        }
    }
     /**
      * Lists on-sale products for one store. personalized and limit are added only when non-null.
      * Example: storeId "12" with limit 5 gives /product/api/v2/stores/12/products/onsale with
      * limit=5 and swiftlyerror=false.
      */
     open suspend fun getOnSaleProducts(storeId: String, personalized: Boolean? = null, limit: Int? = null, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        // Boolean.toString yields "true" or "false", so the query carries personalized=true or
        // personalized=false.
        if (personalized != null) {
            query["personalized"] = listOf(personalized.toString())
        }
        // Int.toString turns 20 into "20"; no range check is made here, so zero or negative values
        // are sent as given.
        if (limit != null) {
            query["limit"] = listOf(limit.toString())
        }

        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        // replace substitutes every occurrence of {storeId} in the template with the given id.
        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/stores/{storeId}/products/onsale".replace("{storeId}", storeId),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }

    /**
     * Bare-array wrapper matching the on-sale list of Product.
     */
    @Serializable(with = GetOnSaleProductsResponse.Companion::class)
    private class GetOnSaleProductsResponse(val value: List<Product>) {
        companion object : KSerializer<GetOnSaleProductsResponse> {
            private val serializer = ListSerializer(Product.serializer())
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: GetOnSaleProductsResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): GetOnSaleProductsResponse {
                return GetOnSaleProductsResponse(serializer.deserialize(decoder))
            }
        }
    }
     /**
      * Single-product lookup. productId only fills the path, so the query holds just swiftlyerror.
      */
     open suspend fun getProduct(productId: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        
        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        // With productId "p1" the path becomes /product/api/v2/products/p1.
        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/products/{productId}".replace("{productId}", productId),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }
     /**
      * Store-scoped variant of getProduct. Both ids go into the path, and neither is sent as a
      * query parameter.
      */
     open suspend fun getProductWithStore(productId: String, storeId: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        
        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        // The two replace calls run in sequence, {productId} first and then {storeId}. For
        // example, productId "p1" and storeId "s2" give /product/api/v2/stores/s2/products/p1.
        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/stores/{storeId}/products/{productId}".replace("{productId}", productId)
                    .replace("{storeId}", storeId),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }
     /**
      * Non-admin counterpart of adminGetProducts, with the same query shape but sent to
      * /product/api/v2/products.
      */
     open suspend fun getProducts(productIds: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        if (productIds != null) {
            query["productIds"] = listOf(productIds)
        }

        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/products",
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }

    /**
     * Bare-array wrapper for the product list this endpoint returns.
     */
    @Serializable(with = GetProductsResponse.Companion::class)
    private class GetProductsResponse(val value: List<Product>) {
        companion object : KSerializer<GetProductsResponse> {
            private val serializer = ListSerializer(Product.serializer())
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: GetProductsResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): GetProductsResponse {
                return GetProductsResponse(serializer.deserialize(decoder))
            }
        }
    }
     /**
      * Looks up the products tied to one coupon, which is addressed only through the path; the
      * query holds just swiftlyerror.
      */
     open suspend fun getProductsByCoupon(couponId: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        
        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/products/coupon/{couponId}".replace("{couponId}", couponId),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }

    /**
     * Bare-array wrapper for the coupon product list.
     */
    @Serializable(with = GetProductsByCouponResponse.Companion::class)
    private class GetProductsByCouponResponse(val value: List<Product>) {
        companion object : KSerializer<GetProductsByCouponResponse> {
            private val serializer = ListSerializer(Product.serializer())
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: GetProductsByCouponResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): GetProductsByCouponResponse {
                return GetProductsByCouponResponse(serializer.deserialize(decoder))
            }
        }
    }
     /**
      * Store-scoped coupon lookup. As in getProductWithStore, the coupon placeholder is replaced
      * before the store placeholder.
      */
     open suspend fun getProductsByCouponInStore(couponId: String, storeId: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        
        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/stores/{storeId}/products/coupon/{couponId}".replace("{couponId}", couponId)
                    .replace("{storeId}", storeId),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }

    /**
     * Bare-array wrapper for the store-scoped coupon product list.
     */
    @Serializable(with = GetProductsByCouponInStoreResponse.Companion::class)
    private class GetProductsByCouponInStoreResponse(val value: List<Product>) {
        companion object : KSerializer<GetProductsByCouponInStoreResponse> {
            private val serializer = ListSerializer(Product.serializer())
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: GetProductsByCouponInStoreResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): GetProductsByCouponInStoreResponse {
                return GetProductsByCouponInStoreResponse(serializer.deserialize(decoder))
            }
        }
    }
     /**
      * Here storeId comes before productIds, while getProductWithStore takes productId first, so
      * positional callers must follow each signature. The productIds query entry has the same
      * single-string shape as in getProducts.
      */
     open suspend fun getProductsWithStore(storeId: String, productIds: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        if (productIds != null) {
            query["productIds"] = listOf(productIds)
        }

        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/stores/{storeId}/products".replace("{storeId}", storeId),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }

    /**
     * Bare-array wrapper for the store-scoped product list.
     */
    @Serializable(with = GetProductsWithStoreResponse.Companion::class)
    private class GetProductsWithStoreResponse(val value: List<Product>) {
        companion object : KSerializer<GetProductsWithStoreResponse> {
            private val serializer = ListSerializer(Product.serializer())
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: GetProductsWithStoreResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): GetProductsWithStoreResponse {
                return GetProductsWithStoreResponse(serializer.deserialize(decoder))
            }
        }
    }
     /**
      * Single-barcode lookup. The barcode fills a path segment rather than the codes query key
      * used by the multi-barcode methods.
      */
     open suspend fun scanBarcode(barcode: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        
        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        // Barcode "0123" gives /product/api/v2/products/barcode/0123.
        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/products/barcode/{barcode}".replace("{barcode}", barcode),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }
     /**
      * Store-scoped variant of scanBarcode. The barcode placeholder is replaced first, then the
      * store placeholder.
      */
     open suspend fun scanBarcodeWithStore(barcode: String, storeId: String, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        
        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/stores/{storeId}/products/barcode/{barcode}".replace("{barcode}", barcode)
                    .replace("{storeId}", storeId),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }
     /**
      * Non-admin counterpart of adminScanBarcodes, with the same optional codes key defaulting to
      * null but a different path.
      */
     open suspend fun scanBarcodes(barcodes: String? = null, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        if (barcodes != null) {
            query["codes"] = listOf(barcodes)
        }

        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/products/barcodes",
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }

    /**
     * Bare-array wrapper over BarcodeMatch elements.
     */
    @Serializable(with = ScanBarcodesResponse.Companion::class)
    private class ScanBarcodesResponse(val value: List<BarcodeMatch>) {
        companion object : KSerializer<ScanBarcodesResponse> {
            private val serializer = ListSerializer(BarcodeMatch.serializer())
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: ScanBarcodesResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): ScanBarcodesResponse {
                return ScanBarcodesResponse(serializer.deserialize(decoder))
            }
        }
    }
     /**
      * Store-scoped multi-barcode lookup that can also send a sortBy value. When both barcodes and
      * options are null, the request carries only swiftlyerror.
      */
     open suspend fun scanBarcodesWithStore(storeId: String, barcodes: String? = null, options: SortProductOptions? = null, authHeader: String?  = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {
        val query = mutableMapOf<String, List<String>>()
        if (barcodes != null) {
            query["codes"] = listOf(barcodes)
        }
        if (options != null) {
            // The value sent is whatever SortProductOptions.toString returns, so changing that
            // type's string form changes this query parameter.
            query["sortBy"] = listOf(options.toString())
        }

        val headers = mutableMapOf<String,String>()
        
       
        query["swiftlyerror"] = listOf(swiftlyerror.toString())
        

        val response = request(RequestConfig(
                method = RequestMethod.GET,
                path = "/product/api/v2/stores/{storeId}/products/barcodes".replace("{storeId}", storeId),
                headers = headers,
                query = query,
                requiresAuthentication = false
            ), null, authHeader)

        return response
    }

    /**
     * Bare-array wrapper over BarcodeMatch elements for the store-scoped barcode list.
     */
    @Serializable(with = ScanBarcodesWithStoreResponse.Companion::class)
    private class ScanBarcodesWithStoreResponse(val value: List<BarcodeMatch>) {
        companion object : KSerializer<ScanBarcodesWithStoreResponse> {
            private val serializer = ListSerializer(BarcodeMatch.serializer())
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: ScanBarcodesWithStoreResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): ScanBarcodesWithStoreResponse {
                return ScanBarcodesWithStoreResponse(serializer.deserialize(decoder))
            }
        }
    }
}
