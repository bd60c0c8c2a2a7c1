/*
 * Stand-in for the platform's active bonus-offer (CPG offer) routes (part of the loyalty platform's
 * server, which cannot be had here), served by PlatformServer under /loyalty-v2/bonus-offers/active
 * and /redeemed. Offers are the platform's bonus-offer JSON that a test stores for a banner with the
 * US states they run in and where they run; the filter keeps those of the state asked for, or those
 * within 50 km of the coordinates. A shopper's redeemed offers are those stored as redeemed for them.
 */
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class BonusOfferRoutes {

    private class Offer(val offer: JsonObject, val usStates: Set<String>, val at: Pair<Double, Double>?)

    /** Active offers per banner, in the order they were stored. */
    private val offers = mutableMapOf<String, MutableList<Offer>>()

    /** The offers each shopper of a banner redeemed (the platform's redemption display JSON). */
    private val redeemed = mutableMapOf<Pair<String, String>, MutableList<JsonObject>>()

    /** Stores an offer for a banner, running in the given states (the platform's back office does this). */
    fun addOffer(banner: String, offer: JsonObject, usStates: Set<String>, at: Pair<Double, Double>? = null) = synchronized(this) {
        offers.getOrPut(banner) { mutableListOf() } += Offer(offer, usStates, at)
    }

    /** Records an offer a shopper redeemed (the platform does this when a receipt qualifies). */
    fun addRedeemed(banner: String, customer: String, redemption: JsonObject) = synchronized(this) {
        redeemed.getOrPut(banner to customer) { mutableListOf() } += redemption
    }

    fun serves(segments: List<String>) = segments.take(2) == listOf("loyalty-v2", "bonus-offers") && segments.getOrNull(2) in setOf("active", "redeemed")

    /** Serves the active offers: all of a banner, filtered by US state, or one by id. */
    fun route(method: String, segments: List<String>, query: Map<String, String>): Pair<Int, JsonElement> = synchronized(this) {
        if (method == "GET" && segments[2] == "redeemed" && segments.size == 6 && segments[4] == "customer") {
            return 200 to buildJsonObject {
                put("bannerId", segments[3])
                put("customer", segments[5])
                put("bonusOffersRedeemed", JsonArray(redeemed[segments[3] to segments[5]].orEmpty()))
            }
        }
        if (method != "GET" || segments[2] != "active" || segments.size !in 4..5) throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        val banner = segments[3]
        val stored = offers[banner].orEmpty()
        val state = query["usstate"]
        when (val rest = segments.getOrNull(4)) {
            null -> 200 to list(banner, stored, null)
            "filter" -> {
                val near = query["latitude"]?.let { lat -> lat.toDouble() to query.getValue("longitude").toDouble() }
                200 to list(banner, stored.filter { (state == null || state in it.usStates) && (near == null || it.at != null && distanceKm(it.at, near) <= NEARBY_KM) }, state)
            }
            else -> 200 to (stored.firstOrNull { it.offer["bonusOfferId"]?.jsonPrimitive?.content == rest }?.offer
                ?: throw PlatformServer.Failure(404, "BONUS_OFFER_NOT_FOUND", 4040, "Unknown bonus offer $rest"))
        }
    }

    private fun list(banner: String, listed: List<Offer>, state: String?) = buildJsonObject {
        put("bannerId", banner)
        put("activeBonusOffers", JsonArray(listed.map { it.offer }))
        if (state != null) put("usState", state)
    }

    private fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val (lat1, lon1) = Math.toRadians(a.first) to Math.toRadians(a.second)
        val (lat2, lon2) = Math.toRadians(b.first) to Math.toRadians(b.second)
        val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lon2 - lon1) / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(sqrt(h))
    }

    private companion object {
        const val NEARBY_KM = 50.0
        const val EARTH_RADIUS_KM = 6371.0
    }
}
