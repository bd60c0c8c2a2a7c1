/*
 * Adds items to, fetches and updates quantities in the default shopping cart through the generated
 * API, and returns the result as a domain ShoppingCart. Each public method makes one API call,
 * then decodeBody parses the JSON body into ShoppingCartResponse and toCart converts it. Decoding
 * and conversion both run inside map on the call's Result2. A parse exception is turned into
 * ApiError.ExceptionError. The class keeps no state besides the injected api.
 */
package app.cart

import cartapi.CartRepository
import app.core.logger
import errors.ApiError
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.shoppingcart.api.ShoppingCartApi
import com.caltano.platform.swiftlyservice.shoppingcart.model.AddItemRequest
import com.caltano.platform.swiftlyservice.shoppingcart.model.CartPriceResponse
import com.caltano.platform.swiftlyservice.shoppingcart.model.CartSummaryResponse
import com.caltano.platform.swiftlyservice.shoppingcart.model.ItemPriceResponse
import com.caltano.platform.swiftlyservice.shoppingcart.model.ItemQuantityResponse
import com.caltano.platform.swiftlyservice.shoppingcart.model.ShoppingCartItemResponse
import com.caltano.platform.swiftlyservice.shoppingcart.model.ShoppingCartItemResponseDiscount
import com.caltano.platform.swiftlyservice.shoppingcart.model.ShoppingCartResponse
import com.caltano.platform.swiftlyservice.shoppingcart.model.UpdateItemQuantityRequest
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import shop.cart.model.CartPrice
import shop.cart.model.CartSummary
import shop.cart.model.DiscountInfo
import shop.cart.model.ItemPrice
import shop.cart.model.ItemQuantity
import shop.cart.model.ShoppingCart
import shop.cart.model.ShoppingCartItem
import swiftly.http.ApiHttpResponse
import kotlin.random.Random

class ShoppingCartRepository(private val api: ShoppingCartApi) : CartRepository {

    /**
     * Posts the store and product to the default cart's items endpoint and returns the whole
     * updated cart, not only the added item.
     */
    override suspend fun fetchCartUpdate(storeId: String, productId: String): Result2<ShoppingCart> =
        api.shoppingCartApiV1ShoppingCartsDefaultItemsPost(
            AddItemRequest(storeId, productId)
        ).decodeBody<ShoppingCartResponse>()
            .map { it.toCart() }

    override suspend fun observeCart(): Result2<ShoppingCart> =
        api.shoppingCartApiV1ShoppingCartsDefaultGet().decodeBody<ShoppingCartResponse>()
            .map { it.toCart() }

    /**
     * The quantity is sent as the given string, and the response is the full cart after the
     * change.
     */
    override suspend fun saveQuantity(itemId: String, quantity: String): Result2<ShoppingCart> =
        api.shoppingCartApiV1ShoppingCartsDefaultItemsItemIdQuantityPut(
            itemId, UpdateItemQuantityRequest(quantity)
        ).decodeBody<ShoppingCartResponse>()
            .map { it.toCart() }

    // Parses the response body as JSON, logging the parse timing; a parse exception becomes a failure.
    private inline fun <reified T> Result2<ApiHttpResponse>.decodeBody(): Result2<T> =
        try {
            map { response ->
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                val body = response.body ?: ""
                // A new Json instance is built on every decode. ignoreUnknownKeys lets fields the
                // response model lacks pass without error, and isLenient accepts relaxed JSON
                // syntax.
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                // The reified T lets the serializer be looked up at runtime from the module.
                val parsed = json.decodeFromString(json.serializersModule.serializer<T>(), body)
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                parsed
            }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

    /**
     * The currency symbol comes from the summary and is passed to both the cart-level and the
     * item-level price conversion.
     */
    private fun ShoppingCartResponse.toCart() = ShoppingCart(
        id = id,
        price = price.cartPriceInfo(summary.currencySymbolText),
        summary = summary.cartSummary(),
        items = items.map { it.toCartItem(summary.currencySymbolText) }
    )

    private fun ShoppingCartItemResponse.toCartItem(currencySymbol: String) = ShoppingCartItem(
        id = id,
        productId = productId,
        title = title,
        imageUrl = imageUrl,
        quantity = quantity.itemQuantityInfo(),
        note = note,
        price = price.itemPriceInfo(currencySymbol),
        discount = discount?.discountInfo()
    )

    /**
     * The symbol is prefixed with no separator, so "$" and "12.50" give "$12.50". Null optional
     * texts stay null rather than becoming a bare symbol.
     */
    private fun CartPriceResponse.cartPriceInfo(currencySymbol: String) = CartPrice(
        totalListPriceText = "$currencySymbol$totalListPriceText",
        totalDiscountPriceText = totalDiscountPriceText?.let { "$currencySymbol$it" },
        totalSavingsText = totalSavingsText?.let { "$currencySymbol$it" }
    )

    private fun ItemPriceResponse.itemPriceInfo(currencySymbol: String) = ItemPrice(
        listPriceText = "$currencySymbol$listPriceText",
        discountPriceText = discountPriceText?.let { "$currencySymbol$it" },
        savingsText = savingsText?.let { "$currencySymbol$it" },
        totalListPriceText = "$currencySymbol$totalListPriceText",
        totalDiscountPriceText = totalDiscountPriceText?.let { "$currencySymbol$it" },
        totalSavingsText = totalSavingsText?.let { "$currencySymbol$it" }
    )

    /**
     * The quantity limits and step are copied unchanged.
     */
    private fun ItemQuantityResponse.itemQuantityInfo() = ItemQuantity(
        selected = selected,
        unitOfMeasureText = unitOfMeasureText,
        incrementBy = incrementBy,
        minimumAllowed = minimumAllowed,
        maximumAllowed = maximumAllowed
    )

    /**
     * Only the discount's title is carried into the domain model.
     */
    private fun ShoppingCartItemResponseDiscount.discountInfo() = DiscountInfo(
        title = title
    )

    private fun CartSummaryResponse.cartSummary() = CartSummary(
        itemCount = itemCount
    )
}
