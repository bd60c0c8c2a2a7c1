/*
 * Part of the loyalty platform's stand-in (see PlatformServer): the content service's featured-card
 * components. A test plays the content back office: it adds cards to a component and places
 * components on a screen.
 *   GET /content/api/v1/components/{id}/swiftly-featured-card-list (unknown component 404)
 *   GET /content/api/v1/components/{screenName}/swiftly-featured-cards-list (the screen's components, in order)
 */
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class ContentRoutes {

    /** Component id -> its featured cards, in the order added. */
    private val components = mutableMapOf<String, MutableList<JsonObject>>()

    /** Screen name -> the ids of the components placed on it, in order. */
    private val screens = mutableMapOf<String, MutableList<String>>()

    @Synchronized
    fun addCard(componentId: String, card: JsonObject) {
        components.getOrPut(componentId) { mutableListOf() } += card
    }

    @Synchronized
    fun place(screenName: String, componentId: String) {
        screens.getOrPut(screenName) { mutableListOf() } += componentId
    }

    fun serves(segments: List<String>): Boolean =
        segments.size == 6 && segments.take(4) == listOf("content", "api", "v1", "components")

    @Synchronized
    fun route(method: String, segments: List<String>): Pair<Int, JsonElement> {
        if (method != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        return when (segments[5]) {
            "swiftly-featured-card-list" -> 200 to cardList(segments[4])
            "swiftly-featured-cards-list" -> 200 to JsonArray(screens[segments[4]].orEmpty().map { cardList(it) })
            else -> throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        }
    }

    private fun cardList(componentId: String): JsonObject {
        val cards = components[componentId] ?: throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such component")
        return JsonObject(mapOf("cards" to JsonArray(cards)))
    }
}
