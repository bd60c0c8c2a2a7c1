/*
 * Part of the loyalty platform's stand-in (stubs.PlatformServer): the stores near a location where a
 * challenge or a shopper's reward can be used. Stores and the stores of each challenge or reward are
 * kept in memory per banner; the list is the item's stores, nearest first, with their distance in miles.
 *   GET /challenges/{banner}/challenge/{challengeId}/location/{lat}/{long}/stores
 *   GET /loyalty/rewards/{banner}/customer/{customer}/reward/{rewardId}/location/{lat}/{long}/stores  (the shopper's token)
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class NearbyStoreRoutes(private val server: PlatformServer) {

    private class Store(val id: String, val address1: String, val address2: String?, val at: Pair<Double, Double>)

    private val stores = mutableMapOf<String, MutableMap<String, Store>>()

    /** Store ids per banner and challenge or reward id. */
    private val itemStores = mutableMapOf<Pair<String, String>, Set<String>>()

    /** Publishes a store of a banner (the retailer's back office does this). */
    fun addStore(banner: String, storeId: String, address1: String, address2: String?, latitude: Double, longitude: Double) =
        synchronized(server) { stores.getOrPut(banner) { mutableMapOf() }[storeId] = Store(storeId, address1, address2, latitude to longitude) }

    /** The stores of a banner where a challenge or a reward can be used. */
    fun offerAt(banner: String, itemId: String, storeIds: Set<String>) = synchronized(server) { itemStores[banner to itemId] = storeIds }

    fun serves(segments: List<String>): Boolean = ROUTES.any { it.matches(segments.joinToString("/")) }

    fun route(exchange: HttpExchange, segments: List<String>): Pair<Int, JsonElement> = synchronized(server) {
        val values = ROUTES.firstNotNullOf { it.matchEntire(segments.joinToString("/")) }.groupValues
        if (exchange.requestMethod != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        val banner = values[1]
        val itemId = if (values[0].startsWith("challenges")) values[2] else values[3].also { server.authorize(exchange, values[2]) }
        val (latitude, longitude) = values.takeLast(2).map {
            it.toDoubleOrNull() ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "Coordinates must be numbers")
        }
        val ids = itemStores[banner to itemId] ?: throw PlatformServer.Failure(404, "NOT_FOUND", 4040, "Unknown item $itemId")
        200 to JsonArray(ids.mapNotNull { stores[banner]?.get(it) }
            .map { it to miles(latitude to longitude, it.at) }
            .sortedBy { it.second }
            .map { (store, distance) ->
                buildJsonObject {
                    put("bannerStoreId", store.id)
                    put("address1", store.address1)
                    store.address2?.let { put("address2", it) }
                    put("distance", distance)
                }
            })
    }

    /** Great-circle distance, rounded to a tenth of a mile. */
    private fun miles(from: Pair<Double, Double>, to: Pair<Double, Double>): Double {
        val (la1, lo1) = Math.toRadians(from.first) to Math.toRadians(from.second)
        val (la2, lo2) = Math.toRadians(to.first) to Math.toRadians(to.second)
        val h = sin((la2 - la1) / 2).pow(2) + cos(la1) * cos(la2) * sin((lo2 - lo1) / 2).pow(2)
        return Math.round(2 * EARTH_MILES * asin(sqrt(h)) * 10) / 10.0
    }

    private companion object {
        const val EARTH_MILES = 3958.8
        val ROUTES = listOf(
            Regex("challenges/([^/]+)/challenge/([^/]+)/location/([^/]+)/([^/]+)/stores"),
            Regex("loyalty/rewards/([^/]+)/customer/([^/]+)/reward/([^/]+)/location/([^/]+)/([^/]+)/stores"),
        )
    }
}
