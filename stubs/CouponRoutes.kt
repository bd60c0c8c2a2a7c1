/*
 * Part of the loyalty platform's stand-in (see PlatformServer): a coupon by id, as anyone sees it or with the
 * shopper's clip state, a shopper's clip (activation) of a coupon, the coupons that the shopper clipped, and the
 * tenant's coupons listed by category (as anyone sees them or with the shopper's clip states).
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class CouponRoutes(private val server: PlatformServer) {

    /** The coupons each tenant offers, by id; each is the coupon's JSON. */
    private val coupons = mutableMapOf<String, MutableMap<String, JsonObject>>()

    /** The coupon ids that each shopper of a tenant clipped. */
    private val clipped = mutableMapOf<Pair<String, String>, MutableSet<String>>()

    /** Offers a coupon to a tenant's shoppers (the platform's back office does this). */
    fun addCoupon(tenant: String, coupon: JsonObject) = synchronized(server) {
        coupons.getOrPut(tenant) { mutableMapOf() }[coupon.getValue("id").jsonPrimitive.content] = coupon
    }

    fun serves(segments: List<String>) = segments.size >= 4 && segments[0] == "loyalty" && segments[1] == "coupon" &&
        ((segments.size == 4 && segments[3] != "filter") ||
            (segments.size == 6 && segments[3] == "customer" && segments[5] !in setOf("redeemed", "filter")) ||
            segments.takeLast(2) == listOf("list", "all") && (segments.size == 5 || (segments.size == 7 && segments[3] == "customer")))

    fun route(exchange: HttpExchange, segments: List<String>, query: Map<String, String>): Pair<Int, JsonElement> {
        val tenant = segments[2]
        if (segments.takeLast(2) == listOf("list", "all")) return 200 to list(exchange, tenant, segments.getOrNull(4).takeIf { segments.size == 7 }, query)
        // /loyalty/coupon/{tenant}/{couponId}: as anyone sees it
        if (segments.size == 4) return 200 to withState(find(tenant, segments[3]), false)
        val customer = segments[4]
        server.authorize(exchange, customer)
        val shoppersClips = clipped.getOrPut(tenant to customer) { mutableSetOf() }
        if (segments[5] == "clipped") {
            // GET /loyalty/coupon/{tenant}/customer/{customer}/clipped: the coupons the shopper clipped
            if (exchange.requestMethod != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
            return 200 to JsonArray(shoppersClips.map { withState(find(tenant, it), true) })
        }
        return if (segments[5] == "activate") {
            // PUT /loyalty/coupon/{tenant}/customer/{customer}/activate?couponId=: clips the coupon
            if (exchange.requestMethod != "PUT") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
            val couponId = query["couponId"] ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "couponId is required")
            shoppersClips += find(tenant, couponId).getValue("id").jsonPrimitive.content
            200 to JsonObject(emptyMap())
        } else {
            // GET /loyalty/coupon/{tenant}/customer/{customer}/{couponId}: with the shopper's clip state
            if (exchange.requestMethod != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
            200 to withState(find(tenant, segments[5]), segments[5] in shoppersClips)
        }
    }

    /**
     * GET /loyalty/coupon/{tenant}[/customer/{customer}]/list/all?category=&ordering=&status=: the tenant's coupons of a
     * category (by the offer's category or its categorization), each with the shopper's clip state, those of a
     * status only, in the offered ordering ("brand": by brand name; else as they were added).
     */
    private fun list(exchange: HttpExchange, tenant: String, customer: String?, query: Map<String, String>): JsonObject {
        if (exchange.requestMethod != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        customer?.let { server.authorize(exchange, it) }
        val shoppersClips = customer?.let { clipped[tenant to it] }.orEmpty()
        val category = query["category"]
        val listed = coupons[tenant]?.values.orEmpty()
            .filter { category == null || category in categoryIds(it.getValue("offer").jsonObject) }
            .map { withState(it, it.getValue("id").jsonPrimitive.content in shoppersClips) }
            .filter { coupon -> query["status"].let { it == null || coupon.getValue("state").jsonPrimitive.content == it } }
        val ordered = if (query["ordering"] == "brand") listed.sortedBy { it.getValue("offer").jsonObject["brandName"]?.jsonPrimitive?.content } else listed
        return JsonObject(mapOf("coupons" to JsonArray(ordered), "availableOrderings" to JsonArray(listOf(
            JsonObject(mapOf("id" to JsonPrimitive("brand"), "displayName" to JsonPrimitive("Brand")))))))
    }

    private fun categoryIds(offer: JsonObject) = listOfNotNull(offer["category"]?.jsonObject?.get("id")?.jsonPrimitive?.content) +
        offer["swiftlyCategorization"]?.jsonObject?.get("categories")?.jsonArray.orEmpty().mapNotNull { it.jsonObject["id"]?.jsonPrimitive?.content }

    /** A coupon by its id or its clipping id. */
    private fun find(tenant: String, couponId: String) = coupons[tenant]?.values
        ?.firstOrNull { it.getValue("id").jsonPrimitive.content == couponId || it["clippingId"]?.jsonPrimitive?.content == couponId }
        ?: throw PlatformServer.Failure(404, "COUPON_NOT_FOUND", 4040, "Unknown coupon $couponId")

    private fun withState(coupon: JsonObject, isClipped: Boolean) =
        JsonObject(coupon + ("state" to JsonPrimitive(if (isClipped) "CLAIMED" else "UNCLAIMED")))
}
