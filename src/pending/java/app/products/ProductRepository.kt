/*
 * A product data source that fetches catalog and loyalty items over HTTP and turns the responses
 * into client product models. Each public method picks a store-scoped or a store-less endpoint
 * from the storeId argument and then passes the raw response through decodeBody. Catalog results
 * go on to mapProduct, which builds the pricing state with mapPriceState, mapPriceText and
 * mapPriceError. The only shared state is the configuration provider, which is read again for
 * every product mapped, so the pricing flag and banner id are never cached here.
 */
package app.products

import app.config.AppConfigProvider
import app.core.getLogger
import app.datasource.ProductDataSource
import app.network.ApiError
import app.outcome.Result2
import app.search.results.EligibleProgram
import app.search.results.OfferCategory
import app.search.results.PriceDisplay
import app.search.results.PriceState
import app.search.results.PriceType
import app.search.results.ProductFlag
import app.search.results.PromotionDetails
import app.search.results.Prop65Info
import com.caltano.platform.swiftlyservice.loyalty.api.ProductRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.model.GetItemsResponse
import com.caltano.platform.swiftlyservice.productcatalog.api.ProductsApi
import com.caltano.platform.swiftlyservice.productcatalog.model.PriceError
import com.caltano.platform.swiftlyservice.productcatalog.model.PriceErrorType
import com.caltano.platform.swiftlyservice.productcatalog.model.PriceResult
import com.caltano.platform.swiftlyservice.productcatalog.model.PriceText
import com.caltano.platform.swiftlyservice.productcatalog.model.Product
import com.caltano.platform.swiftlyservice.productcatalog.model.Template
import kotlinx.serialization.json.Json
import swiftly.http.SwiftlyHttpResponse
import kotlin.random.Random

/**
 * The two API clients do the transport and the configuration provider supplies the banner id and
 * the pricing switch; the class holds no mutable state of its own.
 */
open class ProductRepository(
    private val productsApi: ProductsApi,
    private val productRoutesApi: ProductRoutesApi,
    private val configurationProvider: AppConfigProvider
) : ProductDataSource {

    /**
     * Map PriceResult from server to PriceState domain model.
     * 
     * Decision tree:
     * 1. If productPricing feature flag OFF → Unavailable(DisabledPricing)
     * 2. If result has an error → Unavailable(type mapped)
     * 3. If result has a PriceText → Ok(PriceDisplay)
     * 4. Otherwise → Unavailable(Unavailable)
     */
    private fun mapPriceState(priceResult: PriceResult): PriceState {
        // The flag is checked before the result is inspected, so while pricing is disabled even a
        // valid server price is hidden behind DisabledPricing.
        if (!configurationProvider.productsConfiguration.productPricingEnabled) {
            return PriceState.Unavailable(OfferCategory.DisabledPricing)
        }

        val err = priceResult.err
        val ok = priceResult.ok
        return when {
            // err is tested before ok, so a result that carries both is treated as unavailable;
            // for example ok with a price text plus err StoreNotSelected yields
            // Unavailable(StoreNotSelected).
            err != null -> {
                mapPriceError(err)
            }
            ok != null -> {
                PriceState.Ok(mapPriceText(ok))
            }
            else -> PriceState.Unavailable(OfferCategory.Unavailable)
        }
    }
    
    /**
     * Convert server PriceText to client PriceDisplay model.
     */
    private fun mapPriceText(priceText: PriceText): PriceDisplay {
        return PriceDisplay(
            regPriceText = priceText.regPriceText,
            promotion = priceText.promoArea?.let { area ->
                PromotionDetails(
                    promoText = area.promoText,
                    qualificationText = area.qualificationText,
                    validityText = area.validityText,
                    stackedPromoText = area.stackedPromoText
                )
            },
            type = when (priceText.template) {
                // A missing template maps to the same PriceType as an explicit Unavailable
                // template, but regPriceText and any promotion are still copied into the display.
                null -> PriceType.Unavailable
                Template.RegPrice -> PriceType.RegPrice
                Template.NewPrice -> PriceType.NewPrice
                Template.StackedNewPrice -> PriceType.StackedNewPrice
                Template.OnPromo -> PriceType.OnPromo
                Template.Unavailable -> PriceType.Unavailable
            }
        )
    }
    
    /**
     * Convert server PriceError type to OfferCategory.
     */
    private fun mapPriceError(priceError: PriceError): PriceState.Unavailable {
        // Only StoreNotSelected and UnavailableAtStore keep their own category; every other error
        // type collapses into the generic Unavailable category.
        val category = when (priceError.type) {
            PriceErrorType.StoreNotSelected -> OfferCategory.StoreNotSelected
            PriceErrorType.UnavailableAtStore -> OfferCategory.UnavailableAtStore
            else -> OfferCategory.Unavailable
        }
        return PriceState.Unavailable(category)
    }
    
    /**
     * Nulls become fixed defaults: name, description and image URL become empty strings,
     * hasCoupons becomes false, and imageIsLargerType is always false. The aisle is the aisle
     * value, then a space and the side when a side is present, so aisle 12 with side L gives "12
     * L" and with no side gives "12".
     */
    private fun mapProduct(product: Product): com.caltano.platform.swiftlyservice.productcatalog.model.Product {
        return com.caltano.platform.swiftlyservice.productcatalog.model.Product(
            id = product.id,
            brand = product.brand,
            name = product.name ?: "",
            priceState = mapPriceState(product.price),
            eligibleFor = product.eligibleFor?.let { programs ->
                programs.mapNotNull { programCode ->
                    when (programCode) {
                        // Codes are compared with the codes of the three known programs and any
                        // unrecognised code is dropped by mapNotNull, so the list can be shorter
                        // than the input; a null eligibleFor stays null rather than becoming
                        // empty.
                        EligibleProgram.HSA.code -> EligibleProgram.HSA
                        EligibleProgram.FSA.code -> EligibleProgram.FSA
                        EligibleProgram.SNAP.code -> EligibleProgram.SNAP
                        else -> null
                    }
                }
            },
            description = product.description ?: "",
            badge = product.flag?.let { flag ->
                ProductFlag(
                    name = flag.name,
                    displayText = flag.displayText
                )
            },
            prop65 = product.prop65?.let { prop ->
                Prop65Info(
                    title = prop.title,
                    body = prop.body,
                    url = prop.url
                )
            },
            imageIsLargerType = false,
            imageUrl = product.primaryImage?.url ?: "",
            isLoyaltyPoints = product.hasCoupons ?: false,
            aisle = product.aisle?.let { aisle ->
                "${aisle.aisle}${if (aisle.side != null) " ${aisle.side}" else ""}"
            },
            categories = product.categories
        )
    }

    /**
     * Fetches the qualifying loyalty items for the configured banner.
     */
    override suspend fun fetchProductsByBannerId(storeId: String, storeNumber: String?) =
        productRoutesApi.loyaltyV2ProductsV1BannerIdGet(
            configurationProvider.bannerConfiguration.bannerId,
            storeId,
            includePriceResult = true
        ).decodeBody<GetItemsResponse>().map { response -> response.qualifyingItems }

    override suspend fun searchProductsByCoupon(couponCode: String, storeId: String?): Result2<List<com.caltano.platform.swiftlyservice.productcatalog.model.Product>, ApiError> {
        // isNullOrBlank sends an empty or whitespace-only storeId down the same store-less path as
        // null.
        val request = if (storeId.isNullOrBlank()) {
            productsApi.getProductsByCoupon(
                codes = couponCode,
                includePriceResult = true
            )
        } else {
            productsApi.getProductsByCouponInStore(
                codes = couponCode,
                storeId = storeId,
                includePriceResult = true
            )
        }

        // The mapping runs only when decoding succeeded; a decode or transport failure passes
        // through as the same error result.
        return request.decodeBody<List<Product>>().map { body ->
            body.map { dto -> mapProduct(dto) }
        }
    }

    override suspend fun fetchOnSaleProducts(onSale: Boolean, storeId: String): Result2<List<com.caltano.platform.swiftlyservice.productcatalog.model.Product>, ApiError> {
        // onSale is forwarded unchanged, and this endpoint always needs a store id.
        val request = productsApi.getOnSaleProducts(
            storeId = storeId,
            onSale = onSale,
            includePriceResult = true
        )
        return request.decodeBody<List<Product>>().map { body ->
            body.map { dto -> mapProduct(dto) }
        }
    }

    override suspend fun getProduct(productId: String, storeId: String?): Result2<com.caltano.platform.swiftlyservice.productcatalog.model.Product, ApiError> {
        // Choose endpoint depending on whether storeId provided
        val request = if (storeId.isNullOrBlank()) {
            // Of the two getProduct calls, only the store-scoped one passes includePriceResult.
            productsApi.getProduct(productId = productId)
        } else {
            productsApi.getProductWithStore(
                productId = productId,
                storeId = storeId,
                includePriceResult = true
            )
        }
        return request.decodeBody<Product>().map { body ->
            mapProduct(body)
        }
    }

    override suspend fun scanBarcode(barcode: String, storeId: String?): Result2<com.caltano.platform.swiftlyservice.productcatalog.model.Product, ApiError> {
        val request = if (storeId.isNullOrBlank()) {
            // As in getProduct, only the store-scoped scan passes includePriceResult.
            productsApi.scanBarcode(barcode = barcode)
        } else {
            productsApi.scanBarcodeWithStore(
                barcode = barcode,
                storeId = storeId,
                includePriceResult = true
            )
        }
        return request.decodeBody<Product>().map { body ->
            mapProduct(body)
        }
    }

    override suspend fun getProductsByIds(productIds: List<String>, storeId: String?): Result2<List<com.caltano.platform.swiftlyservice.productcatalog.model.Product>, ApiError> {
        // The ids go as one comma-joined parameter, so ["a", "b"] is sent as "a,b" and an empty
        // list as an empty string.
        val csv = productIds.joinToString(",")
        val request = if (storeId.isNullOrBlank()) {
            productsApi.getProducts(productIds = csv, includePriceResult = true)
        } else {
            productsApi.getProductsWithStore(
                productIds = csv,
                storeId = storeId,
                includePriceResult = true
            )
        }
        return request.decodeBody<List<Product>>().map { body ->
            body.map { dto -> mapProduct(dto) }
        }
    }
}

/**
 * Decodes the response body as JSON of type [T], logging the parse timing.
 * A failure while parsing becomes an error result.
 */
private inline fun <reified T> Result2<SwiftlyHttpResponse, ApiError>.decodeBody(
    ignoreUnknownKeys: Boolean = true,
    isLenient: Boolean = true
): Result2<T, ApiError> =
    try {
        map { response ->
            val parseId = Random.nextInt()
            // A random id pairs the start and done log lines so interleaved parses can be told
            // apart; two parses can still draw the same id.
            getLogger().v(tag = "Timing") { "HTTP parsing started $parseId" }
            // A fresh Json instance is built for each call from the two arguments, whose defaults
            // allow unknown fields and lenient syntax.
            val json = Json {
                this.ignoreUnknownKeys = ignoreUnknownKeys
                this.isLenient = isLenient
            }
            // A null body is decoded as an empty string, which kotlinx.serialization rejects with
            // an exception, so a missing body ends as an error result.
            val parsed = json.decodeFromString<T>(response.body ?: "")
            // This line is reached only when decoding succeeds, so a failed parse leaves a start
            // entry with no matching done entry.
            getLogger().v(tag = "Timing") { "HTTP parsing done $parseId" }
            parsed
        }
    } catch (e: Exception) {
        // Any exception caught here, serialization errors included, becomes ApiError.Unexpected,
        // and the response itself is not kept in the result.
        Result2.Failure(ApiError.Unexpected(e))
    }
