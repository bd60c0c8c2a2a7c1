/*
 * Part of the stand-in for the loyalty platform's HTTP server (see PlatformServer): the shopper's
 * default shopping list. Each shopper has one list, kept in memory, with a revision that every applied
 * batch of actions raises. Routes, under /shopping-list/api/v1/shopping-lists/default:
 *   GET            the list of the shopper the bearer token was issued to (created empty on first use)
 *   POST /actions  applies {revision, actions[]} in order; each action succeeds or fails on its own
 *   POST /copy     copies the items of another shopper's list {fromShoppingListId, fromShopperId}
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class ShoppingListRoutes(var maxListSize: Int = 100) {

    class Item(val key: String, var title: String, var completed: Boolean, var productId: String?)

    class ShoppingList(val id: String, var revision: Int = 1, val items: MutableList<Item> = mutableListOf())

    private val lists = mutableMapOf<String, ShoppingList>()

    /** The shopper's list, created empty on first use. */
    fun listOf(shopper: String): ShoppingList = synchronized(this) {
        lists.getOrPut(shopper) { ShoppingList(UUID.randomUUID().toString()) }
    }

    fun route(exchange: HttpExchange, segments: List<String>, shopper: String?): Pair<Int, JsonElement> = synchronized(this) {
        if (segments.take(5) != listOf("shopping-list", "api", "v1", "shopping-lists", "default") || segments.size > 6) {
            throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        }
        shopper ?: throw PlatformServer.Failure(401, "UNAUTHORIZED", 401, "Missing or unknown token")
        val list = listOf(shopper)
        when (exchange.requestMethod to segments.getOrNull(5)) {
            "GET" to null -> 200 to list.toJson()
            "POST" to "actions" -> {
                val body = readBody(exchange)
                val actions = runCatching { body.getValue("actions").jsonArray.map { it.jsonObject } }
                    .getOrElse { throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "actions must be a list") }
                val results = actions.map { apply(list, it) }
                if (results.any { it.second == null }) list.revision++
                200 to buildJsonObject {
                    put("actionResults", buildJsonArray {
                        results.forEach { (action, failure) ->
                            add(buildJsonObject {
                                put("correlationId", action["correlationId"]?.jsonPrimitive?.content ?: "")
                                put("result", if (failure == null) "SUCCESS" else "FAILED")
                                if (failure != null) put("failure", buildJsonObject {
                                    put("failureCode", failure)
                                    put("failureMessage", failure.replace('-', ' '))
                                })
                            })
                        }
                    })
                }
            }
            "POST" to "copy" -> {
                val body = readBody(exchange)
                val from = lists[body["fromShopperId"]?.jsonPrimitive?.content]
                    ?.takeIf { it.id == body["fromShoppingListId"]?.jsonPrimitive?.content }
                    ?: throw PlatformServer.Failure(404, "LIST_NOT_FOUND", 4040, "No such shopping list")
                from.items.forEach { list.items += Item(UUID.randomUUID().toString(), it.title, it.completed, it.productId) }
                list.revision++
                200 to list.toJson()
            }
            else -> throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        }
    }

    /** Applies one action; the failure code when it can't be applied, else null. */
    private fun apply(list: ShoppingList, action: JsonObject): Pair<JsonObject, String?> {
        fun text(name: String) = action[name]?.let { runCatching { it.jsonPrimitive.content }.getOrNull() }
        val item = text("key")?.let { key -> list.items.firstOrNull { it.key == key } }
        val failure = when (text("action")) {
            "ADD_ITEM" -> when {
                list.items.size >= maxListSize -> "max-list-size-exceeded"
                text("key") == null || item != null -> "invalid-item-key"
                else -> {
                    val added = action["item"]?.jsonObject
                    val title = added?.get("title")?.jsonPrimitive?.content ?: return action to "invalid-item"
                    val productId = added["attributes"]?.let { (it as? JsonObject)?.get("productId")?.jsonPrimitive?.content }
                    list.items.add(0, Item(text("key")!!, title, false, productId))
                    null
                }
            }
            "DELETE_ITEM" -> item?.let { list.items.remove(it); null } ?: "item-not-found"
            "SET_ITEM_COMPLETED", "SET_ITEM_ACTIVE" -> item?.let { it.completed = text("action") == "SET_ITEM_COMPLETED"; null } ?: "item-not-found"
            "UPDATE_ITEM_TITLE" -> item?.let { found -> text("title")?.let { found.title = it; null } } ?: "item-not-found"
            "UPDATE_ITEM_ATTRIBUTES" -> item?.let {
                it.productId = action["attributes"]?.jsonObject?.get("productId")?.jsonPrimitive?.content
                null
            } ?: "item-not-found"
            "CHANGE_ITEM_ORDER" -> {
                val order = action["itemOrder"]?.jsonArray?.map { it.jsonPrimitive.content }
                if (order == null || order.toSet() != list.items.map { it.key }.toSet()) "invalid-item-order"
                else { list.items.sortBy { order.indexOf(it.key) }; null }
            }
            else -> "unknown-action"
        }
        return action to failure
    }

    private fun readBody(exchange: HttpExchange): JsonObject =
        runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }
            .getOrElse { throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "Body must be a JSON object") }

    private fun ShoppingList.toJson() = buildJsonObject {
        put("id", id)
        put("revision", revision.toString())
        put("items", JsonArray(items.map { item ->
            buildJsonObject {
                put("key", item.key)
                put("title", item.title)
                put("status", if (item.completed) "COMPLETED" else "ACTIVE")
                item.productId?.let { put("attributes", buildJsonObject { put("productId", it) }) }
            }
        }))
    }
}
