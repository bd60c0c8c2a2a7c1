/*
 * Stand-in for the platform's challenges routes (part of the loyalty platform's server, which cannot
 * be had here), served by PlatformServer under /challenges. Challenges are the platform's display
 * challenge JSON that a test stores for a banner, each placed at coordinates and stores; a shopper's
 * activation turns an available challenge into an activated one for that shopper only.
 */
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class ChallengeRoutes {

    private class Placed(val challenge: JsonObject, val at: Pair<Double, Double>?, val storeIds: Set<String>)

    /** Challenges per banner, in the order they were stored. */
    private val challenges = mutableMapOf<String, MutableList<Placed>>()

    /** The challenge ids each shopper of a banner activated. */
    private val activations = mutableMapOf<Pair<String, String>, MutableSet<String>>()

    /** Stores a challenge for a banner (the platform's back office does this). */
    fun addChallenge(banner: String, challenge: JsonObject, at: Pair<Double, Double>? = null, storeIds: Set<String> = emptySet()) =
        synchronized(this) { challenges.getOrPut(banner) { mutableListOf() } += Placed(challenge, at, storeIds) }

    fun serves(segments: List<String>) = segments.firstOrNull() == "challenges"

    /** Serves /challenges/{banner}/...; an unknown route, challenge or a bad body is an error the clients decode. */
    fun route(method: String, segments: List<String>, query: Map<String, String>, body: () -> String): Pair<Int, JsonElement> = synchronized(this) {
        val banner = segments.getOrElse(1) { throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint") }
        val rest = segments.drop(2)
        val stored = challenges[banner].orEmpty()
        when {
            method == "POST" && rest.size == 3 && rest[0] == "customer" && rest[2] == "activate" -> {
                val request = runCatching { Json.parseToJsonElement(body()) as JsonObject }.getOrNull()
                val id = request?.get("challengeId")?.jsonPrimitive?.content
                    ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "Body must name the challenge")
                val challenge = stored.firstOrNull { it.id() == id } ?: throw unknown(id)
                if (challenge.challenge["status"]?.jsonPrimitive?.content != "Available") {
                    throw PlatformServer.Failure(409, "CHALLENGE_NOT_AVAILABLE", 4090, "Challenge $id cannot be activated")
                }
                activations.getOrPut(banner to rest[1]) { mutableSetOf() } += id
                200 to buildJsonObject { put("activatedId", "$banner-${rest[1]}-$id") }
            }
            method != "GET" -> throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
            rest.size == 3 && rest[0] == "customer" && rest[2] == "list" -> {
                val limit = query["limit"]?.let { it.toIntOrNull() ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "limit must be a number") }
                200 to JsonArray(stored.map { it.forShopper(banner, rest[1]) }.let { if (limit == null) it else it.take(limit) })
            }
            rest.size == 5 && rest[0] == "customer" && rest[2] == "store" && rest[4] == "list" ->
                200 to JsonArray(stored.filter { rest[3] in it.storeIds }.map { it.forShopper(banner, rest[1]) })
            rest.size == 6 && rest[0] == "customer" && rest[2] == "location" && rest[5] == "list" -> {
                val at = (rest[3].toDoubleOrNull() ?: badCoordinates()) to (rest[4].toDoubleOrNull() ?: badCoordinates())
                200 to JsonArray(stored.filter { it.at != null && distanceKm(it.at, at) <= NEARBY_KM }.map { it.forShopper(banner, rest[1]) })
            }
            rest.size == 4 && rest[1] == "customer" && rest[3] == "details" ->
                200 to (stored.firstOrNull { it.id() == rest[0] }?.forShopper(banner, rest[2]) ?: throw unknown(rest[0]))
            else -> throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        }
    }

    private fun Placed.id() = challenge["challengeId"]?.jsonPrimitive?.content

    /** The challenge as one shopper sees it: activated once that shopper activated it. */
    private fun Placed.forShopper(banner: String, customer: String): JsonObject =
        if (id() in activations[banner to customer].orEmpty()) JsonObject(challenge + ("status" to JsonPrimitive("Activated"))) else challenge

    private fun unknown(id: String) = PlatformServer.Failure(404, "CHALLENGE_NOT_FOUND", 4040, "Unknown challenge $id")

    private fun badCoordinates(): Nothing = throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "Coordinates must be numbers")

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
