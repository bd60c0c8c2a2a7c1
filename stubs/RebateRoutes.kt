/*
 * Part of the loyalty platform's stand-in (see PlatformServer): a rebate by id, as anyone sees it or
 * with the shopper's clip status, and the taxonomy's coupon categories that rebates name.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class RebateRoutes(private val server: PlatformServer) {

    /** The coupon categories of the taxonomy, by id; each is the category's JSON. */
    private val categories = mutableMapOf<String, JsonObject>()

    /** Adds a coupon category to the taxonomy (the platform's back office does this). */
    fun addCouponCategory(category: JsonObject) = synchronized(server) {
        categories[category.getValue("id").jsonPrimitive.content] = category
    }

    fun serves(segments: List<String>) = segments == listOf("taxonomy", "api", "v2", "coupons") ||
        (segments.size in 4..5 && segments[0] == "rebates" && segments[1] == "active" &&
            segments[3] !in setOf("customer", "list", "store", "state", "location"))

    fun route(exchange: HttpExchange, segments: List<String>): Pair<Int, JsonElement> {
        if (exchange.requestMethod != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        if (segments[0] == "taxonomy") return 200 to JsonObject(categories)
        val (tenant, rebateId) = segments[2] to segments[3]
        val offered = server.rebates[tenant]?.get(rebateId)
            ?: throw PlatformServer.Failure(404, "REBATE_NOT_FOUND", 4040, "Unknown rebate $rebateId")
        // /rebates/active/{tenant}/{rebateId}/{customer}: with the shopper's status; else as anyone sees it
        val customer = segments.getOrNull(4) ?: return 200 to JsonObject(offered + ("status" to JsonPrimitive("Available")))
        server.authorize(exchange, customer)
        return 200 to server.activeRebates(tenant, customer, emptyList(), null).getValue("activatedRebates").jsonArray
            .first { it.jsonObject.getValue("rebateId").jsonPrimitive.content == rebateId }
    }
}
