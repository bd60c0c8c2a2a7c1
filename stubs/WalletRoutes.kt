/*
 * Part of the loyalty platform's stand-in (stubs.PlatformServer): the shopper's loyalty wallet, made
 * from what the rewards routes keep (points, rewards offered and activated) and the banner's wallet
 * title, which a test sets. Needs the shopper's own bearer token.
 *   GET /loyalty/wallet/{tenant}/customer/{customer}
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class WalletRoutes(private val server: PlatformServer) {

    private val titles = mutableMapOf<String, Pair<String, String>>()

    /** The title and subtitle of a banner's wallet (the retailer's back office sets them). */
    fun setTitle(banner: String, title: String, subtitle: String) = synchronized(server) { titles[banner] = title to subtitle }

    fun serves(segments: List<String>): Boolean = ROUTE.matches(segments.joinToString("/"))

    fun route(exchange: HttpExchange, segments: List<String>): Pair<Int, JsonElement> = synchronized(server) {
        val (_, banner, customer) = ROUTE.matchEntire(segments.joinToString("/"))!!.groupValues
        server.authorize(exchange, customer)
        if (exchange.requestMethod != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        val points = server.rewards.balance(banner, customer)
        val (rewards, activated) = server.rewards.shopperRewards(banner, customer)
        // The next reward is the cheapest one the points do not cover yet.
        val next = rewards.mapNotNull { it["pointCost"]?.jsonPrimitive?.int }.filter { it > points }.minOrNull()
        200 to buildJsonObject {
            put("points", points)
            put("pointsNeededForNextReward", next?.minus(points) ?: 0)
            put("pointsProgress", next?.let { points.toFloat() / it } ?: 1f)
            put("addedRewardsCount", activated)
            put("clippedCouponsCount", 0)
            put("availableRewards", JsonArray(rewards))
            titles[banner]?.let { (title, subtitle) -> put("bannerTitle", title); put("bannerSubtitle", subtitle) }
        }
    }

    private companion object {
        val ROUTE = Regex("loyalty/wallet/([^/]+)/customer/([^/]+)")
    }
}
