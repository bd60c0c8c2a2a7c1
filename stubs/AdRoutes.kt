/*
 * Stand-in for the platform's ad service (an ad server, which is not rebuilt here), served by
 * PlatformServer under /ads. A test stores ad entries (the ad server's JSON for one placement,
 * with its "placementId"); a request gets the entries stored for the placement it asks for, and
 * those of its inner placements ("id:n"), in both answer formats the clients read.
 */
package stubs

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

class AdRoutes {

    /** Ad entries in the order they were stored. */
    private val entries = mutableListOf<JsonObject>()

    /** Stores an ad entry for its placement (the ad server's campaigns do this). */
    fun addAd(entry: JsonObject) = synchronized(this) { entries += entry }

    /** Serves /ads/placements (by the placement query) and /ads/v2/{siteId}/{screenName}/{placementId}. */
    fun route(method: String, segments: List<String>, query: List<Pair<String, String>>): Pair<Int, JsonElement>? = synchronized(this) {
        if (method != "GET") return null
        val placement = when {
            segments == listOf("ads", "placements") -> query.toMap()["placement"] ?: return null
            segments.size == 5 && segments[1] == "v2" -> segments[4]
            else -> return null
        }
        val served = entries.filter { entry ->
            entry["placementId"]?.jsonPrimitive?.content.let { it == placement || it?.startsWith("$placement:") == true }
        }
        200 to JsonObject(mapOf("ads" to JsonArray(served), "adRef" to JsonPrimitive(UUID.randomUUID().toString())))
    }
}
