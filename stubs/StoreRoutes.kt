/*
 * Part of the stand-in for the loyalty platform's HTTP server (see PlatformServer): the stores
 * service. Stores are kept in memory as the platform publishes them (StoreInformation JSON).
 *   GET /store/api/v2/stores/{storeId}   the store, or 404 STORE_NOT_FOUND
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class StoreRoutes {

    private val stores = mutableMapOf<String, JsonObject>()

    /** Publishes a store (the retailer's back office does this). */
    fun addStore(store: JsonObject) = synchronized(this) {
        stores[store.getValue("storeId").jsonPrimitive.content] = store
    }

    fun route(exchange: HttpExchange, segments: List<String>): Pair<Int, JsonElement> = synchronized(this) {
        if (segments.size != 5 || segments.take(4) != listOf("store", "api", "v2", "stores")) {
            throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        }
        if (exchange.requestMethod != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        200 to (stores[segments[4]] ?: throw PlatformServer.Failure(404, "STORE_NOT_FOUND", 4041, "No such store"))
    }
}
