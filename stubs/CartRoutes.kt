/*
 * Part of the stand-in for the loyalty platform's HTTP server (see PlatformServer): the shopper's
 * default shopping cart. Each shopper has one cart, kept in memory; its items are catalog products
 * (CatalogRoutes) at the price of the store they were added at. Routes, under
 * /shopping-cart/api/v1/shopping-carts/default:
 *   GET                          the cart of the shopper the bearer token was issued to
 *   POST /items                  adds {storeId, productId, quantity} (to the product's line, if there is one);
 *                                a product the store does not price is out of stock there
 *   PUT  /items/{itemId}/quantity sets the line's quantity {selected}; below the minimum removes the line
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import java.math.BigDecimal
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class CartRoutes(private val catalog: CatalogRoutes) {

    class Item(val id: String, val productId: String, val title: String, val imageUrl: String, val unitPrice: BigDecimal, var quantity: BigDecimal)

    class Cart(val id: String = UUID.randomUUID().toString(), val items: MutableList<Item> = mutableListOf())

    private val carts = mutableMapOf<String, Cart>()

    /** The shopper's cart, created empty on first use. */
    fun cartOf(shopper: String): Cart = synchronized(this) { carts.getOrPut(shopper) { Cart() } }

    fun serves(segments: List<String>) = segments.take(5) == listOf("shopping-cart", "api", "v1", "shopping-carts", "default")

    fun route(exchange: HttpExchange, segments: List<String>, shopper: String?): Pair<Int, JsonElement> = synchronized(this) {
        shopper ?: throw PlatformServer.Failure(401, "UNAUTHORIZED", 401, "Missing or unknown token")
        val cart = cartOf(shopper)
        when (exchange.requestMethod to segments.drop(5)) {
            "GET" to emptyList<String>() -> Unit
            "POST" to listOf("items") -> add(cart, readBody(exchange))
            else -> if (exchange.requestMethod == "PUT" && segments.size == 8 && segments[7] == "quantity") {
                val item = cart.items.firstOrNull { it.id == segments[6] }
                    ?: throw PlatformServer.Failure(404, "ITEM_NOT_FOUND", 4040, "No item ${segments[6]} in the cart")
                val selected = number(readBody(exchange), "selected")
                if (selected < BigDecimal.ONE) cart.items.remove(item) else item.quantity = selected
            } else {
                throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
            }
        }
        200 to cart.toJson()
    }

    private fun add(cart: Cart, body: JsonObject) {
        fun text(name: String) = runCatching { body.getValue(name).jsonPrimitive.content }.getOrNull()
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "$name is required")
        val storeId = text("storeId")
        val productId = text("productId")
        val quantity = body["quantity"]?.let { number(body, "quantity") } ?: BigDecimal.ONE
        // The catalog's answer for the product at the store: 404 for an unknown product.
        val product = catalog.route("GET", listOf("product", "api", "v2", "stores", storeId, "products", productId), emptyList())
            .second.jsonObject
        val price = product["price"]?.jsonObject?.get("ok")?.jsonObject?.get("regPriceText")?.jsonPrimitive?.content
            ?: throw PlatformServer.Failure(400, "PRODUCT_OUT_OF_STOCK", 4002, "Product $productId is not sold at store $storeId")
        val line = cart.items.firstOrNull { it.productId == productId }
        if (line != null) {
            line.quantity += quantity
        } else {
            cart.items += Item(
                id = UUID.randomUUID().toString(),
                productId = productId,
                title = product["name"]?.jsonPrimitive?.content.orEmpty(),
                imageUrl = product["primaryImage"]?.jsonObject?.get("url")?.jsonPrimitive?.content.orEmpty(),
                unitPrice = price.filter { it.isDigit() || it == '.' }.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                quantity = quantity,
            )
        }
    }

    private fun number(body: JsonObject, name: String): BigDecimal =
        runCatching { body.getValue(name).jsonPrimitive.content.toBigDecimal() }.getOrNull()
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "$name must be a number")

    private fun readBody(exchange: HttpExchange): JsonObject =
        runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }.getOrNull()
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "Body must be a JSON object")

    private fun Cart.toJson() = buildJsonObject {
        put("id", id)
        put("price", buildJsonObject { put("totalListPriceText", items.sumOf { it.unitPrice * it.quantity }.toPlainString()) })
        put("summary", buildJsonObject {
            put("currencySymbolText", "$")
            put("itemCount", items.size)
        })
        put("items", buildJsonArray {
            items.forEach { item ->
                add(buildJsonObject {
                    put("id", item.id)
                    put("productId", item.productId)
                    put("title", item.title)
                    put("imageUrl", item.imageUrl)
                    put("quantity", buildJsonObject {
                        put("selected", item.quantity.stripTrailingZeros().toPlainString())
                        put("unitOfMeasureText", "")
                        put("incrementBy", "1")
                        put("minimumAllowed", "1")
                        put("maximumAllowed", MAXIMUM_QUANTITY)
                    })
                    put("price", buildJsonObject {
                        put("listPriceText", item.unitPrice.toPlainString())
                        put("totalListPriceText", (item.unitPrice * item.quantity).toPlainString())
                    })
                })
            }
        })
    }

    private companion object {
        /** The most of one product a cart takes. */
        const val MAXIMUM_QUANTITY = "99"
    }
}
