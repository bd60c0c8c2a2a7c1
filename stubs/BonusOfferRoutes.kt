/*
 * Stand-in for the platform's active bonus-offer (CPG offer) routes (part of the loyalty platform's
 * server, which cannot be had here), served by PlatformServer under /loyalty-v2/bonus-offers/active.
 * Offers are the platform's bonus-offer JSON that a test stores for a banner with the US states they
 * run in; the filter keeps those of the state asked for.
 */
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class BonusOfferRoutes {

    private class Offer(val offer: JsonObject, val usStates: Set<String>)

    /** Active offers per banner, in the order they were stored. */
    private val offers = mutableMapOf<String, MutableList<Offer>>()

    /** Stores an offer for a banner, running in the given states (the platform's back office does this). */
    fun addOffer(banner: String, offer: JsonObject, usStates: Set<String>) = synchronized(this) {
        offers.getOrPut(banner) { mutableListOf() } += Offer(offer, usStates)
    }

    fun serves(segments: List<String>) = segments.take(3) == listOf("loyalty-v2", "bonus-offers", "active")

    /** Serves the active offers: all of a banner, filtered by US state, or one by id. */
    fun route(method: String, segments: List<String>, query: Map<String, String>): Pair<Int, JsonElement> = synchronized(this) {
        if (method != "GET" || segments.size !in 4..5) throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        val banner = segments[3]
        val stored = offers[banner].orEmpty()
        val state = query["usstate"]
        when (val rest = segments.getOrNull(4)) {
            null -> 200 to list(banner, stored, null)
            "filter" -> 200 to list(banner, stored.filter { state == null || state in it.usStates }, state)
            else -> 200 to (stored.firstOrNull { it.offer["bonusOfferId"]?.jsonPrimitive?.content == rest }?.offer
                ?: throw PlatformServer.Failure(404, "BONUS_OFFER_NOT_FOUND", 4040, "Unknown bonus offer $rest"))
        }
    }

    private fun list(banner: String, listed: List<Offer>, state: String?) = buildJsonObject {
        put("bannerId", banner)
        put("activeBonusOffers", JsonArray(listed.map { it.offer }))
        if (state != null) put("usState", state)
    }
}
