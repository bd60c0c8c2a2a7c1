/*
 * Stand-in for the platform's deals service (part of the loyalty platform's server, which cannot be
 * had here), served by PlatformServer under /deals. Deals are the platform's offers (OfferV2 JSON)
 * that a test stores for a banner, each at a store; stores have coordinates. Lists filter by the
 * ageRestricted flag when it is sent, by store, or by distance from the coordinates asked.
 */
package stubs

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class DealRoutes {

    /** Offers per banner, in the order they were stored. */
    private val deals = mutableMapOf<String, MutableList<JsonObject>>()

    /** Store coordinates (latitude, longitude) by store id. */
    private val stores = mutableMapOf<String, Pair<Double, Double>>()

    /** Stores an offer for a banner (the platform's back office does this). */
    fun addDeal(banner: String, offer: JsonObject) = synchronized(this) {
        deals.getOrPut(banner) { mutableListOf() } += offer
    }

    /** Places a store, so that its deals are listed near it. */
    fun addStore(storeId: String, latitude: Double, longitude: Double) = synchronized(this) {
        stores[storeId] = latitude to longitude
    }

    /** Serves /deals/...; an unknown route or deal is a 404 in the error body the clients decode. */
    fun route(method: String, segments: List<String>, query: List<Pair<String, String>>): Pair<Int, JsonElement> = synchronized(this) {
        val platformFormat = query.any { it == ("swiftlyerror" to "true") }
        if (method != "GET") return error(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed", platformFormat)
        val banner = deals[segments.getOrNull(1)].orEmpty()
        val ageRestricted = query.toMap()["ageRestricted"]?.toBooleanStrictOrNull()
        val listed = banner.filter { ageRestricted == null || (it["ageRestricted"]?.jsonPrimitive?.booleanOrNull ?: false) == ageRestricted }
        val rest = segments.drop(2)
        when {
            rest == listOf("list", "all") -> 200 to list(listed)
            rest.size == 4 && rest[0] == "store" && rest.drop(2) == listOf("list", "all") ->
                200 to list(listed.filter { it.storeId() == rest[1] })
            rest.size == 4 && rest[0] == "location" && rest[3] == "list" -> {
                val at = rest[1].toDoubleOrNull() to rest[2].toDoubleOrNull()
                if (at.first == null || at.second == null) return error(400, "BAD_REQUEST", 4000, "Coordinates must be numbers", platformFormat)
                200 to list(listed.filter { deal -> stores[deal.storeId()]?.let { distanceKm(it, at.first!! to at.second!!) <= NEARBY_KM } == true })
            }
            rest.size == 2 && rest[0] == "deal" ->
                banner.firstOrNull { it["id"]?.jsonPrimitive?.content == rest[1] }?.let { 200 to it }
                    ?: error(404, "DEAL_NOT_FOUND", 4040, "Unknown deal ${rest[1]}", platformFormat)
            else -> error(404, "NOT_FOUND", 404, "No such endpoint", platformFormat)
        }
    }

    private fun list(offers: List<JsonObject>): JsonObject = buildJsonObject { put("deals", JsonArray(offers)) }

    private fun JsonObject.storeId(): String? = this["storeId"]?.jsonPrimitive?.content

    private fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val (lat1, lon1) = Math.toRadians(a.first) to Math.toRadians(a.second)
        val (lat2, lon2) = Math.toRadians(b.first) to Math.toRadians(b.second)
        val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lon2 - lon1) / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(sqrt(h))
    }

    private fun error(status: Int, code: String, numericCode: Int, title: String, platformFormat: Boolean): Pair<Int, JsonElement> =
        status to buildJsonObject {
            if (platformFormat) {
                put("errorCode", numericCode)
                put("errorTitle", title)
                put("traceId", UUID.randomUUID().toString())
            } else {
                put("errorCode", code)
                put("title", title)
                put("requestId", UUID.randomUUID().toString())
            }
        }

    private companion object {
        const val NEARBY_KM = 50.0
        const val EARTH_RADIUS_KM = 6371.0
    }
}
