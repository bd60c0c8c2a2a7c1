/*
 * Part of the loyalty platform's stand-in (see PlatformServer): the shopper's cashback. A wallet per
 * tenant and shopper holds the balance, the amounts that expire soon and the activity; a cash-out
 * moves the whole balance to a new activity and empties the wallet; a claim is kept, and the
 * shopper's activities of its rebate carry its id.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class CashbackRoutes(private val server: PlatformServer) {

    private class Expiring(val cents: Int, val date: String)

    private class Wallet(var cents: Int = 0, var lifetimeCents: Int = 0, var credits: Int = 0, val expiring: MutableList<Expiring> = mutableListOf(), val activity: MutableList<JsonObject> = mutableListOf())

    private val wallets = mutableMapOf<Pair<String, String>, Wallet>()

    /** A cash-out made: to the account named (an email or a Venmo user name), the amount in cents. */
    data class CashOut(val tenant: String, val shopper: String, val account: String, val cents: Int)

    /** The cash-outs made, oldest first. */
    val cashOuts = mutableListOf<CashOut>()

    /**
     * Credits an approved activity to a shopper's wallet: its cents join the balance (and, with
     * [expiresOn], the amounts that expire soon); [activity] holds its id, type, dates and texts.
     */
    fun credit(tenant: String, shopper: String, cents: Int, activity: JsonObject, expiresOn: String? = null) = synchronized(server) {
        val wallet = wallets.getOrPut(tenant to shopper) { Wallet() }
        wallet.cents += cents
        wallet.lifetimeCents += cents
        wallet.credits++
        if (expiresOn != null) wallet.expiring += Expiring(cents, expiresOn)
        wallet.activity.add(0, JsonObject(activity + mapOf("status" to JsonPrimitive("APPROVED"), "cashbackValue" to JsonPrimitive(display(cents)))))
    }

    /** A claim filed: the tenant, the shopper, its id and the claim as the app sent it. */
    data class Claim(val tenant: String, val shopper: String, val id: String, val body: JsonObject)

    /** The claims filed, oldest first. */
    val claims = mutableListOf<Claim>()

    fun handles(segments: List<String>) = segments.firstOrNull() == "cashout" ||
        (segments.size > 2 && segments[0] == "rebates" && segments[1] in setOf("wallet", "activity"))

    fun route(exchange: HttpExchange, segments: List<String>, query: Map<String, String>): Pair<Int, JsonElement> = when {
        // /rebates/wallet/{bannerId}/{customerId}
        segments.size == 4 && segments[1] == "wallet" && exchange.requestMethod == "GET" -> {
            server.authorize(exchange, segments[3])
            200 to wallet(wallets[segments[2] to segments[3]] ?: Wallet(), query["includeRecentActivity"] == "true")
        }
        // /rebates/activity/{bannerId}/customer/{customerId}/type/{activityType}/id/{id}
        segments.size == 9 && segments[1] == "activity" && segments[3] == "customer" && exchange.requestMethod == "GET" -> {
            server.authorize(exchange, segments[4])
            200 to (wallets[segments[2] to segments[4]]?.activity.orEmpty()
                .firstOrNull { it["id"]?.jsonPrimitive?.content == segments[8] && it["activityType"]?.jsonPrimitive?.content == segments[6] }
                ?: throw PlatformServer.Failure(404, "ACTIVITY_NOT_FOUND", 4041, "No activity ${segments[8]} of type ${segments[6]}"))
        }
        // /rebates/activity/{bannerId}/customer/{customerId}/claim
        segments.size == 6 && segments[1] == "activity" && segments[5] == "claim" && exchange.requestMethod == "POST" -> {
            server.authorize(exchange, segments[4])
            200 to claim(segments[2], segments[4], exchange.requestBody.readBytes().decodeToString())
        }
        // /cashout/{tenant}/customer/{customer}
        segments.size == 4 && segments[2] == "customer" && exchange.requestMethod == "POST" -> {
            server.authorize(exchange, segments[3])
            200 to cashOut(segments[1], segments[3], exchange.requestBody.readBytes().decodeToString())
        }
        else -> throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
    }

    private fun cashOut(tenant: String, shopper: String, body: String): JsonObject {
        val request = runCatching { Json.parseToJsonElement(body) as JsonObject }.getOrNull()
        val account = listOf("email", "venmo").firstNotNullOfOrNull { request?.get(it)?.jsonPrimitive?.content?.takeIf(String::isNotBlank) }
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "A cash-out names an email or a Venmo account")
        val wallet = wallets[tenant to shopper]?.takeIf { it.cents > 0 }
            ?: throw PlatformServer.Failure(400, "NO_CASHBACK", 4002, "Nothing to cash out")
        val today = java.time.LocalDate.now().toString()
        cashOuts += CashOut(tenant, shopper, account, wallet.cents)
        wallet.activity.add(0, buildJsonObject {
            put("id", UUID.randomUUID().toString())
            put("activityType", "OTHER")
            put("status", "APPROVED")
            put("purchasedOn", today)
            put("submittedOn", today)
            put("title", "Cash out to $account")
            put("cashbackValue", "-" + display(wallet.cents))
        })
        wallet.cents = 0
        wallet.expiring.clear()
        return buildJsonObject {
            put("payoutBatchId", UUID.randomUUID().toString())
            put("batchStatus", "SUCCESS")
        }
    }

    private fun claim(tenant: String, shopper: String, body: String): JsonObject {
        val claim = runCatching { Json.parseToJsonElement(body) as JsonObject }.getOrNull()
            ?.takeIf { c -> listOf("email", "comment").all { c[it]?.jsonPrimitive?.content?.isNotBlank() == true } }
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "A claim names an email and a comment")
        val id = UUID.randomUUID().toString()
        claims += Claim(tenant, shopper, id, claim)
        val rebateId = (claim["rebateId"] as? JsonPrimitive)?.takeIf { it.isString }?.content
        wallets[tenant to shopper]?.activity?.replaceAll { activity ->
            if (rebateId != null && activity["rebateId"]?.jsonPrimitive?.content == rebateId) JsonObject(activity + ("claimId" to JsonPrimitive(id))) else activity
        }
        return buildJsonObject { put("claimId", id) }
    }

    private fun wallet(wallet: Wallet, withActivity: Boolean): JsonObject = buildJsonObject {
        val expiringCents = wallet.expiring.sumOf { it.cents }
        put("cashbackDisplay", display(wallet.cents))
        put("cashbackInCents", wallet.cents)
        put("expiringSoonDisplay", display(expiringCents))
        put("expiringSoonInCents", expiringCents)
        put("expiringSoon", buildJsonArray {
            wallet.expiring.sortedBy { it.date }.forEach { add(buildJsonObject { put("cashbackAmount", display(it.cents)); put("expirationDate", it.date) }) }
        })
        put("lifetimeRebateDisplay", buildJsonObject {
            put("cashbackDisplay", display(wallet.lifetimeCents))
            put("cashbackInCents", wallet.lifetimeCents)
            put("rebateCount", wallet.credits)
        })
        put("recentActivity", JsonArray(if (withActivity) wallet.activity else emptyList()))
    }

    private fun display(cents: Int) = "$%d.%02d".format(cents / 100, cents % 100)
}
