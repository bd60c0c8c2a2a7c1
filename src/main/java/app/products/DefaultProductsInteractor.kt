/*
 * Turns the catalog service's raw HTTP bodies into the app's Product model. Each product route's
 * Result2 is flat-mapped: its body is decoded with one lenient Json into catalog products, and
 * each product is mapped through toProduct, which calls toPriceState for its price. A decoding or
 * mapping exception becomes an ApiError.ParseError failure instead of a throw. The category search
 * goes to the search data source instead, and an empty result replaces a missing one. toPriceState
 * reads the pricing flag from the provider on every conversion, not once at construction.
 */
package app.products

import app.config.AppConfigProvider
import app.outcome.Result2
import app.search.results.EligibleProgram
import app.search.results.OfferCategory
import app.search.results.PriceDisplay
import app.search.results.PriceState
import app.search.results.PriceType
import app.search.results.Product
import app.search.results.ProductSearchResults
import search.datasource.SearchDataSource
import app.search.results.ProductFlag
import app.search.results.Prop65Info
import app.search.results.PromotionDetails
import com.caltano.platform.swiftlyservice.productcatalog.api.ProductsApi
import com.caltano.platform.swiftlyservice.productcatalog.model.PriceErrorType
import com.caltano.platform.swiftlyservice.productcatalog.model.PriceResult
import com.caltano.platform.swiftlyservice.productcatalog.model.Template
import errors.ApiError
import kotlinx.serialization.json.Json
import com.caltano.platform.swiftlyservice.productcatalog.model.Product as CatalogProduct

/**
 * Reads a product from the product catalog service and prices it as the search results do: an error
 * wins over a price, and with product pricing off every price is DisabledPricing.
 */
internal class DefaultProductsInteractor(
    private val productsApi: ProductsApi,
    private val configurationProvider: AppConfigProvider,
    private val searchDataSource: SearchDataSource,
) : ProductsInteractor, ProductCatalog {

    /**
     * ignoreUnknownKeys makes keys in a body that the catalog model does not declare be skipped
     * instead of failing the decode; every decode in this class shares this instance.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * A null, empty or whitespace-only storeId (isNullOrBlank) picks the route without a store;
     * any other value picks the store route.
     */
    override suspend fun getProduct(upc: String, storeId: String?): Result2<Product> {
        val response = if (storeId.isNullOrBlank()) productsApi.getProduct(upc) else productsApi.getProductWithStore(upc, storeId)
        return response.flatMap { httpResponse ->
            try {
                // A null body becomes empty text, which Json cannot decode, so it ends up as a
                // ParseError like any malformed body; toProduct also runs inside the try.
                Result2.Success(json.decodeFromString<CatalogProduct>(httpResponse.body.orEmpty()).toProduct())
            } catch (e: Exception) {
                // Catching Exception turns any decode or mapping error into a failure value, so
                // parsing never throws out of getProduct.
                Result2.Failure(ApiError.ParseError(e))
            }
        }
    }

    // Nothing is cached here, so every call asks the service.
    override suspend fun fetchProducts(forceApi: Boolean, storeId: String): Result2<List<Product>> =
        productsApi.getOnSaleProducts(storeId).flatMap { httpResponse ->
            try {
                // This is the same decoding as getProduct, but for a JSON array, so one malformed
                // element fails the whole list.
                Result2.Success(json.decodeFromString<List<CatalogProduct>>(httpResponse.body.orEmpty()).map { it.toProduct() })
            } catch (e: Exception) {
                Result2.Failure(ApiError.ParseError(e))
            }
        }

    // The category search has no order or store of its own: it answers by relevance, priced as it returns them.
    override suspend fun fetchProducts(category: String, filters: List<String>, orderedByBestMatch: Boolean, storeId: String?): Result2<ProductSearchResults> =
        searchDataSource.searchProductsByCategory(category, null, filters, "").map {
            // When the search answer has no product results, this returns an empty
            // ProductSearchResults instead of a failure: no products, and every other field null.
            it.productResults ?: ProductSearchResults(emptyList(), null, null, null, null)
        }

    private fun PriceResult.toPriceState(): PriceState {
        if (!configurationProvider.productsConfiguration.productPricingEnabled) {
            return PriceState.PriceStateUnavailable(OfferCategory.DisabledPricing)
        }
        // The local copies let the compiler smart-cast err and ok to non-null in the when branches
        // below.
        val err = err
        val ok = ok
        // When neither err nor ok is set, the state falls to plain Unavailable.
        return when {
            err != null -> PriceState.PriceStateUnavailable(
                when (err.type) {
                    PriceErrorType.StoreNotSelected -> OfferCategory.StoreNotSelected
                    PriceErrorType.UnavailableAtStore -> OfferCategory.UnavailableAtStore
                    else -> OfferCategory.Unavailable
                },
            )
            // The price shown is always the regular price text. A promotion area, when present, is
            // copied alongside it, and the template alone picks the PriceType.
            ok != null -> PriceState.PriceStateOk(
                PriceDisplay(
                    price = ok.regPriceText,
                    promotion = ok.promoArea?.let { PromotionDetails(it.promoText, it.qualificationText, it.validityText, it.stackedPromoText) },
                    priceType = when (ok.template) {
                        Template.RegPrice -> PriceType.RegPrice
                        Template.NewPrice -> PriceType.NewPrice
                        Template.StackedNewPrice -> PriceType.StackedNewPrice
                        Template.OnPromo -> PriceType.OnPromo
                        // A missing template is treated like the Unavailable template, so an ok
                        // price can still carry PriceType.Unavailable.
                        Template.Unavailable, null -> PriceType.Unavailable
                    },
                ),
            )
            else -> PriceState.PriceStateUnavailable(OfferCategory.Unavailable)
        }
    }

    /**
     * Fields that the catalog omits get defaults: name and image URL become empty text, and
     * hasCoupons becomes false; isSponsored is always false here. Eligibility codes with no
     * matching EligibleProgram entry are dropped, and a null list stays null. The aisle text joins
     * the aisle and side with a space: aisle "12" with side "B" gives "12 B", and with no side it
     * is just "12". With no aisle number there is no aisle text, even if a side exists.
     */
    private fun CatalogProduct.toProduct() = Product(
        id = id,
        brand = brand,
        name = name.orEmpty(),
        imageUrl = primaryImage?.url.orEmpty(),
        priceState = price.toPriceState(),
        productFlag = flag?.let { ProductFlag(it.name, it.displayText) },
        description = description,
        prop65 = prop65?.let { Prop65Info(it.title, it.body, it.url) },
        eligibilityCriteria = eligibleFor?.mapNotNull { code -> EligibleProgram.entries.firstOrNull { it.code == code } },
        isSponsored = false,
        hasCoupons = hasCoupons ?: false,
        aisle = aisle?.aisle?.let { aisle -> aisle + (this.aisle?.side?.let { " $it" } ?: "") },
        categories = categories,
    )

    /** The products of [ids] that the catalog knows, unpriced (the shopping list keeps the prices it has). */
    override suspend fun loadProductsByIds(ids: List<String>, shopperId: String): Result2<List<Product>> =
        productsApi.getProducts(ids.joinToString(",")).flatMap { httpResponse ->
            try {
                // The ids go as one comma-joined value, so ["1", "2"] becomes "1,2"; shopperId is
                // not sent.
                Result2.Success(json.decodeFromString<List<CatalogProduct>>(httpResponse.body.orEmpty()).map { it.toProduct() })
            } catch (e: Exception) {
                Result2.Failure(ApiError.ParseError(e))
            }
        }
}
