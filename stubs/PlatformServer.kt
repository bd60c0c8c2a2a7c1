/*
 * Stand-in for the loyalty platform's HTTP server, which cannot be had here. A small working
 * replacement on loopback (port 0 unless given): it serves the endpoints the clients in the build are
 * tested with, keeps its data in memory and answers errors in the two bodies the clients decode
 * (the default one, and the platform format when the request carries swiftlyerror=true).
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class PlatformServer(port: Int = 0) {

    class Failure(val status: Int, val code: String, val numericCode: Int, val title: String) : Exception(title)

    private class Clip(val id: String, val rebateId: String, val source: String)

    /** Rebates offered per tenant, by id; each is the rebate's display JSON. */
    val rebates = mutableMapOf<String, MutableMap<String, JsonObject>>()

    /** Clips per tenant and shopper. */
    private val clips = mutableMapOf<Pair<String, String>, MutableList<Clip>>()

    /** What each request carried: its method, path and headers (names in lower case, first values). */
    class Request(val method: String, val path: String, val headers: Map<String, String>)

    /** The requests served, oldest first. */
    val requests = mutableListOf<Request>()

    /** The telemetry batches received, oldest first; each is the list of events one request carried. */
    val telemetryBatches = mutableListOf<JsonArray>()

    /** The rewards and wallet routes, and their back office. */
    val rewards = RewardsRoutes(this)
    val nearbyStores = NearbyStoreRoutes(this)
    val wallets = WalletRoutes(this)
    val shoppingLists = ShoppingListRoutes()
    val stores = StoreRoutes()

    /** Bearer tokens and the shopper each was issued to. */
    private val tokens = mutableMapOf<String, String>()

    val cashback = CashbackRoutes(this)
    val rebateRoutes = RebateRoutes(this)
    val couponRoutes = CouponRoutes(this)
    /** The deals service's routes and the deals stored for them. */
    val deals = DealRoutes()
    /** The shopper accounts, the token exchange and the shoppers' segments. */
    val accounts = AccountRoutes(tokens)
    /** The receipt scanner's routes and the receipts uploaded to them. */
    val receipts = ReceiptScannerRoutes(this)
    val challenges = ChallengeRoutes()
    val bonusOffers = BonusOfferRoutes()

    /** The ad service's routes and the ads stored for them. */
    val ads = AdRoutes()
    val catalog = CatalogRoutes()
    val carts = CartRoutes(catalog)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
    }

    fun start(): PlatformServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Offers a rebate to the shoppers of a tenant (the platform's back office does this). */
    fun addRebate(tenant: String, rebate: JsonObject) = synchronized(this) {
        rebates.getOrPut(tenant) { mutableMapOf() }[rebate.getValue("rebateId").jsonPrimitive.content] = rebate
    }

    /** Signs a shopper in and returns the bearer token the platform would issue. */
    fun issueToken(shopperId: String): String = synchronized(this) {
        UUID.randomUUID().toString().also { tokens[it] = shopperId }
    }

    private fun handle(exchange: HttpExchange) {
        requests += Request(exchange.requestMethod, exchange.requestURI.path,
            exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() })
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val platformFormat = query.any { it == ("swiftlyerror" to "true") }
        val segments = exchange.requestURI.path.trim('/').split('/')
        val (status, body) = try {
            route(exchange, segments, query)
        } catch (failure: Failure) {
            failure.status to errorBody(failure, platformFormat)
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange, segments: List<String>, query: List<Pair<String, String>>): Pair<Int, JsonElement> =
        when {
            // /rebates/clipped/{tenant}/customer/{customer}
            segments.size == 5 && segments[0] == "rebates" && segments[1] == "clipped" && segments[3] == "customer" -> {
                val (tenant, customer) = segments[2] to segments[4]
                authorize(exchange, customer)
                when (exchange.requestMethod) {
                    "GET" -> 200 to clippedRebates(tenant, customer)
                    "POST" -> {
                        clipRebates(tenant, customer, readIds(exchange), query.toMap()["clipSource"] ?: "USER")
                        200 to clippedRebates(tenant, customer)
                    }
                    else -> throw Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
                }
            }
            segments == listOf("api", "telemetry", "log") && exchange.requestMethod == "POST" -> {
                val text = exchange.requestBody.readBytes().decodeToString()
                telemetryBatches += runCatching { Json.parseToJsonElement(text) as JsonArray }.getOrNull()
                    ?: throw Failure(400, "BAD_REQUEST", 4000, "Body must be a JSON array of events")
                200 to JsonObject(emptyMap())
            }
            // /rebates/active/{tenant}/customer/{customer}: the tenant's rebates as this shopper sees them
            segments.size == 5 && segments[0] == "rebates" && segments[1] == "active" && segments[3] == "customer" -> {
                val (tenant, customer) = segments[2] to segments[4]
                authorize(exchange, customer)
                if (exchange.requestMethod != "GET") throw Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
                val size = query.toMap()["size"]?.let { it.toIntOrNull() ?: throw Failure(400, "BAD_REQUEST", 4000, "size must be a number") }
                200 to activeRebates(tenant, customer, query.filter { it.first == "status" }.flatMap { it.second.split(',') }, size,
                    query.toMap()["category"])
            }
            nearbyStores.serves(segments) -> nearbyStores.route(exchange, segments)
            wallets.serves(segments) -> wallets.route(exchange, segments)
            cashback.handles(segments) -> cashback.route(exchange, segments, query.toMap())
            rebateRoutes.serves(segments) -> rebateRoutes.route(exchange, segments)
            couponRoutes.serves(segments) -> couponRoutes.route(exchange, segments, query.toMap())
            catalog.serves(segments) -> catalog.route(exchange.requestMethod, segments, query)
            rewards.serves(segments) -> rewards.route(exchange, segments)
            segments.firstOrNull() == "deals" -> deals.route(exchange.requestMethod, segments, query)
            accounts.handles(segments) -> accounts.route(exchange, segments)
            receipts.serves(segments) -> receipts.route(exchange, segments)
            bonusOffers.serves(segments) -> bonusOffers.route(exchange.requestMethod, segments, query.toMap())
            challenges.serves(segments) -> segments.getOrNull(segments.indexOf("customer") + 1).let { customer ->
                if ("customer" in segments) authorize(exchange, customer!!)
                challenges.route(exchange.requestMethod, segments, query.toMap()) { exchange.requestBody.readBytes().decodeToString() } }
            segments[0] == "store" -> stores.route(exchange, segments)
            carts.serves(segments) -> carts.route(exchange, segments, tokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")])
            segments[0] == "shopping-list" -> shoppingLists.route(exchange, segments, tokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")])
            segments.firstOrNull() == "ads" -> ads.route(exchange.requestMethod, segments, query) ?: throw Failure(404, "NOT_FOUND", 404, "No such endpoint")
            else -> throw Failure(404, "NOT_FOUND", 404, "No such endpoint")
        }

    fun authorize(exchange: HttpExchange, customer: String) {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (token == null || tokens[token] == null) throw Failure(401, "UNAUTHORIZED", 401, "Missing or unknown token")
        if (tokens[token] != customer) throw Failure(403, "FORBIDDEN", 403, "Token of another shopper")
    }

    private fun readIds(exchange: HttpExchange): List<String> {
        val text = exchange.requestBody.readBytes().decodeToString()
        val ids = runCatching { Json.parseToJsonElement(text) as JsonArray }.getOrNull()
            ?.map { (it as? JsonPrimitive)?.takeIf { p -> p.isString }?.content ?: throw Failure(400, "BAD_REQUEST", 4000, "Ids must be strings") }
            ?: throw Failure(400, "BAD_REQUEST", 4000, "Body must be a JSON array of rebate ids")
        if (ids.isEmpty()) throw Failure(400, "EMPTY_CLIP_LIST", 4001, "No rebate to clip")
        return ids
    }

    private fun clipRebates(tenant: String, customer: String, ids: List<String>, source: String) {
        val offered = rebates[tenant].orEmpty()
        ids.firstOrNull { it !in offered }?.let { throw Failure(404, "REBATE_NOT_FOUND", 4040, "Unknown rebate $it") }
        val shopperClips = clips.getOrPut(tenant to customer) { mutableListOf() }
        ids.filter { id -> shopperClips.none { it.rebateId == id } }
            .forEach { shopperClips += Clip(UUID.randomUUID().toString(), it, source) }
    }

    private fun clippedRebates(tenant: String, customer: String): JsonObject = buildJsonObject {
        put("tenant", tenant)
        put("rebatesClipped", JsonArray(clips[tenant to customer].orEmpty().map { clip ->
            JsonObject(rebates.getValue(tenant).getValue(clip.rebateId) + mapOf(
                "rebateClippedId" to JsonPrimitive(clip.id),
                "status" to JsonPrimitive("Clipped"),
            ))
        }))
    }

    /** Each offered rebate with its status for the shopper (Clipped or Available), kept to the statuses and the category asked for. */
    fun activeRebates(tenant: String, customer: String, statuses: List<String>, size: Int?, category: String? = null): JsonObject = buildJsonObject {
        val clipped = clips[tenant to customer].orEmpty().map { it.rebateId }.toSet()
        val listed = rebates[tenant].orEmpty().values
            .map { JsonObject(it + ("status" to JsonPrimitive(if (it.getValue("rebateId").jsonPrimitive.content in clipped) "Clipped" else "Available"))) }
            .filter { statuses.isEmpty() || it.getValue("status").jsonPrimitive.content in statuses }
            .filter { category == null || it["category"]?.jsonPrimitive?.content == category }
        put("tenant", tenant)
        put("activatedRebates", JsonArray(if (size == null) listed else listed.take(size)))
    }

    private fun errorBody(failure: Failure, platformFormat: Boolean): JsonObject = buildJsonObject {
        val requestId = UUID.randomUUID().toString()
        if (platformFormat) {
            put("errorCode", failure.numericCode)
            put("errorTitle", failure.title)
            put("traceId", requestId)
        } else {
            put("errorCode", failure.code)
            put("title", failure.title)
            put("requestId", requestId)
        }
    }
}
