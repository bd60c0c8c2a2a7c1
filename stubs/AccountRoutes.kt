/*
 * Stand-in for the loyalty platform's account service (part of stubs/PlatformServer): the shopper-token
 * exchange, the shopper's account (self, register, update, delete; its loyalty card number) and the shopper's ad segments. Accounts and
 * segments are kept in memory; a bearer token is known when the server issued it or the exchange returned it.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class AccountRoutes(private val tokens: MutableMap<String, String>) {
    /** Each shopper's account attributes, by shopper id. */
    private val accounts = mutableMapOf<String, JsonObject>()

    /** Each shopper's ad segments, by shopper id. */
    private val segmentIds = mutableMapOf<String, List<Int>>()

    /** Puts a shopper in ad segments (the platform's back office does this). */
    fun setSegments(shopperId: String, ids: List<Int>) = synchronized(this) { segmentIds[shopperId] = ids }

    /** Gives a shopper a loyalty card: its number is the account's loyaltyId (the retailer's loyalty program does this). */
    fun assignLoyaltyCard(shopperId: String, loyaltyId: String) = synchronized(this) {
        accounts[shopperId] = JsonObject(accounts[shopperId].orEmpty() + ("loyaltyId" to JsonPrimitive(loyaltyId)))
    }

    /** The shopper's stored attributes, or null without an account. */
    fun account(shopperId: String): JsonObject? = synchronized(this) { accounts[shopperId] }

    fun handles(segments: List<String>) =
        segments.take(2) == listOf("api", "account") || segments.take(2) == listOf("segments", "membership")

    fun route(exchange: HttpExchange, segments: List<String>): Pair<Int, JsonElement> = synchronized(this) {
        when (exchange.requestMethod to segments.drop(2).joinToString("/")) {
            // A token that the server issued comes back as that shopper's ID token (a JWT) and account.
            "POST" to "exchange-token" -> {
                val shopper = shopperOf(exchange)
                val idToken = jwt(shopper).also { tokens[it] = shopper }
                200 to buildJsonObject {
                    put("idToken", idToken)
                    put("account", accountValue(shopper))
                }
            }
            "GET" to "" -> 200 to accountValue(shopperOf(exchange))
            "POST" to "register" -> {
                val shopper = UUID.randomUUID().toString()
                save(shopper, readAttributes(exchange))?.let { return 409 to it }
                200 to accountValue(shopper)
            }
            "POST" to "update" -> {
                val shopper = shopperOf(exchange)
                save(shopper, readAttributes(exchange))?.let { return 409 to it }
                200 to accountValue(shopper)
            }
            "POST" to "delete" -> {
                accounts.remove(shopperOf(exchange))
                200 to JsonObject(emptyMap())
            }
            "GET" to "get-ids-for-shopper" -> 200 to buildJsonObject {
                put("segmentIds", JsonArray(segmentIds[shopperOf(exchange)].orEmpty().map { JsonPrimitive(it.toString()) }))
            }
            else -> throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        }
    }

    private fun shopperOf(exchange: HttpExchange): String =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
            ?: throw PlatformServer.Failure(401, "UNAUTHORIZED", 401, "Missing or unknown token")

    private fun readAttributes(exchange: HttpExchange): JsonObject =
        runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }.getOrNull()
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "Body must be the account's attributes")

    /**
     * Merges the given attributes (nulls left out) into the shopper's account, unless another shopper already
     * has the email or phone: then the 409 body naming the conflicting attributes.
     */
    private fun save(shopper: String, input: JsonObject): JsonObject? {
        val given = input.filterValues { it != JsonNull }
        val conflicting = listOf("email", "phone").filter { key ->
            given[key] != null && accounts.any { (id, attributes) -> id != shopper && attributes[key] == given[key] }
        }
        if (conflicting.isNotEmpty()) return buildJsonObject {
            put("errorCode", "CONFLICT")
            put("title", "Attribute taken by another account")
            put("conflictingAttributes", JsonArray(conflicting.map { JsonPrimitive(it) }))
        }
        accounts[shopper] = JsonObject(accounts[shopper].orEmpty() + given - "password")
        return null
    }

    private fun accountValue(shopper: String) = buildJsonObject {
        put("_links", buildJsonObject {
            for (link in listOf("self", "update", "delete")) put(link, buildJsonObject { put("href", "/api/account/${if (link == "self") "" else link}") })
        })
        put("attributes", JsonObject(accounts[shopper].orEmpty() + ("id" to JsonPrimitive(shopper))))
    }

    /** An unsigned JWT for the shopper, valid for an hour. */
    private fun jwt(shopper: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val payload = buildJsonObject {
            put("sub", shopper)
            put("exp", System.currentTimeMillis() / 1000 + 3600)
            put("swiftlyShopperId", shopper)
        }
        return listOf("""{"alg":"none"}""", payload.toString(), UUID.randomUUID().toString())
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
    }
}
