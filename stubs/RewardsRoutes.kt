/*
 * Part of the loyalty platform's stand-in (stubs.PlatformServer): the points, rewards, wallet,
 * nearby-stores and phone routes that the rewards and wallet screens call. In-memory state per
 * banner (tenant) and shopper; every route needs the shopper's own bearer token.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class RewardsRoutes(private val server: PlatformServer) {

    /** One change of a shopper's points, in the order the platform recorded it. */
    private class PointsEntry(
        val id: String,
        val type: String,
        val description: String,
        val pointsChange: Int,
        val issuedDate: String,
        val expirationDate: String?,
        val storeName: String?,
    )

    private val points = mutableMapOf<Pair<String, String>, MutableList<PointsEntry>>()

    /** Rewards offered per banner, by id; each is the reward's display JSON with its pointCost. */
    private val rewards = mutableMapOf<String, MutableMap<String, JsonObject>>()

    /** Rewards a shopper activated: banner and shopper to reward id and issued id. */
    private val issued = mutableMapOf<Pair<String, String>, MutableMap<String, String>>()

    /** Activated rewards the shopper used at a store's till: banner and shopper to reward ids. */
    private val consumed = mutableMapOf<Pair<String, String>, MutableSet<String>>()

    /** Offers a reward to the shoppers of a banner (the platform's back office does this). */
    fun addReward(banner: String, reward: JsonObject) = synchronized(server) {
        rewards.getOrPut(banner) { mutableMapOf() }[reward.getValue("rewardId").jsonPrimitive.content] = reward
    }

    /** Records a change of a shopper's points (the platform does this on a purchase, a scan ...); returns its id. */
    fun addPoints(
        banner: String, customer: String, type: String, pointsChange: Int, issuedDate: String,
        expirationDate: String? = null, storeName: String? = null,
    ): String = synchronized(server) {
        val id = UUID.randomUUID().toString()
        points.getOrPut(banner to customer) { mutableListOf() } +=
            PointsEntry(id, type, type, pointsChange, issuedDate, expirationDate, storeName)
        id
    }

    /** A store's till takes an activated reward at checkout (the platform then lists it as redeemed). */
    fun consume(banner: String, customer: String, rewardId: String) = synchronized(server) {
        check(issued[banner to customer]?.containsKey(rewardId) == true) { "Reward $rewardId is not activated" }
        consumed.getOrPut(banner to customer) { mutableSetOf() } += rewardId
    }

    fun serves(segments: List<String>): Boolean = ROUTES.any { it.first.matches(segments.joinToString("/")) }

    fun route(exchange: HttpExchange, segments: List<String>): Pair<Int, JsonElement> {
        val path = segments.joinToString("/")
        val match = ROUTES.firstNotNullOfOrNull { (pattern, name) -> pattern.matchEntire(path)?.let { name to it.groupValues } }
            ?: throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        val (name, values) = match
        val (banner, customer) = values[1] to values[2]
        server.authorize(exchange, customer)
        return when (name) {
            "pointsHistory" -> 200 to pointsHistory(banner, customer)
            "pointsEntry" -> 200 to pointsEntry(banner, customer, values[3])
            "balanceSummary" -> 200 to balanceSummary(banner, customer)
            "reward" -> 200 to reward(banner, customer, values[3])
            "redeem" -> if (exchange.requestMethod == "POST") 200 to redeem(banner, customer, values[3])
                else throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
            "issued", "consumed", "expired" -> if (exchange.requestMethod == "GET") 200 to shopperList(banner, customer, LISTED.getValue(name))
                else throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
            else -> throw PlatformServer.Failure(404, "NOT_FOUND", 404, "No such endpoint")
        }
    }

    /** The shopper's entries, newest first, each with the balance it left. */
    private fun entries(banner: String, customer: String): List<Pair<PointsEntry, Int>> {
        var balance = 0
        return points[banner to customer].orEmpty().map { it to (balance + it.pointsChange).also { b -> balance = b } }.reversed()
    }

    fun balance(banner: String, customer: String) = points[banner to customer].orEmpty().sumOf { it.pointsChange }

    private fun entryJson(entry: PointsEntry, resultingBalance: Int): JsonObject = buildJsonObject {
        put("id", entry.id)
        put("type", entry.type)
        put("entryDescription", entry.description)
        put("pointsChange", entry.pointsChange)
        put("resultingPointsBalance", resultingBalance)
        put("issuedDate", entry.issuedDate)
        put("displayIssuedDate", entry.issuedDate.substringBefore('T'))
        entry.expirationDate?.let { put("expirationDate", it) }
        entry.storeName?.let { put("storeName", it) }
    }

    private fun pointsHistory(banner: String, customer: String): JsonObject = buildJsonObject {
        val listed = entries(banner, customer)
        put("pointsBalance", balance(banner, customer))
        put("history", JsonArray(listed.map { (entry, resulting) -> entryJson(entry, resulting) }))
        // Points earned that carry an expiration date, soonest first.
        put("expiringSoon", JsonArray(listed.map { it.first }.filter { it.pointsChange > 0 && it.expirationDate != null }
            .sortedBy { it.expirationDate }
            .map { buildJsonObject { put("amount", it.pointsChange); put("expirationDate", it.expirationDate) } }))
    }

    private fun pointsEntry(banner: String, customer: String, entryId: String): JsonObject =
        entries(banner, customer).firstOrNull { it.first.id == entryId }?.let { (entry, resulting) -> entryJson(entry, resulting) }
            ?: throw PlatformServer.Failure(404, "ENTRY_NOT_FOUND", 4040, "Unknown points entry $entryId")

    private fun balanceSummary(banner: String, customer: String): JsonObject = buildJsonObject {
        val balance = balance(banner, customer)
        put("points", balance)
        put("pointsAsLanvoRaDisplay", "$" + "%.2f".format(balance / 100.0))
        put("totalCashoutBalanceDisplay", "$" + "%.2f".format(balance / 100.0))
        put("minimumPointsRedemptionDisplay", "$MINIMUM_REDEMPTION")
        put("canRedeemCash", balance >= MINIMUM_REDEMPTION)
    }

    /** Every reward of the banner as this shopper sees it, and how many the shopper activated. */
    fun shopperRewards(banner: String, customer: String): Pair<List<JsonObject>, Int> {
        val used = consumed[banner to customer].orEmpty()
        return rewards[banner].orEmpty().keys.filter { it !in used }.map { reward(banner, customer, it) } to
            issued[banner to customer].orEmpty().keys.count { it !in used }
    }

    /** The rewards the shopper activated that are now in [state]: still Issued, Redeemed at a till, or Expired. */
    private fun shopperList(banner: String, customer: String, state: String): JsonObject = buildJsonObject {
        put("tenantId", banner)
        put("rewards", JsonArray(issued[banner to customer].orEmpty().keys.map { reward(banner, customer, it) }
            .filter { it["state"]?.jsonPrimitive?.content == state }))
    }

    private fun offered(banner: String, rewardId: String): JsonObject = rewards[banner]?.get(rewardId)
        ?: throw PlatformServer.Failure(404, "REWARD_NOT_FOUND", 4040, "Unknown reward $rewardId")

    /** The reward as this shopper sees it: issued once activated, else actionable when the points cover it. */
    private fun reward(banner: String, customer: String, rewardId: String): JsonObject {
        val reward = offered(banner, rewardId)
        val cost = reward["pointCost"]?.jsonPrimitive?.int ?: 0
        val issuedId = issued[banner to customer]?.get(rewardId)
        val missing = (cost - balance(banner, customer)).coerceAtLeast(0)
        val state = when {
            rewardId in consumed[banner to customer].orEmpty() -> "Redeemed"
            issuedId != null && java.time.Instant.parse(reward.getValue("expirationDate").jsonPrimitive.content) < java.time.Instant.now() -> "Expired"
            issuedId != null -> "Issued"
            missing > 0 -> "InsufficientPoints"
            else -> "Actionable"
        }
        return JsonObject(reward + buildJsonObject {
            put("state", state)
            put("pointMissing", missing)
            issuedId?.let { put("issuedId", it) }
        })
    }

    /** Spends the reward's points on it (a RewardPurchased entry) and issues it to the shopper. */
    private fun redeem(banner: String, customer: String, rewardId: String): JsonObject {
        val reward = offered(banner, rewardId)
        val cost = reward["pointCost"]?.jsonPrimitive?.int ?: 0
        val shopperIssued = issued.getOrPut(banner to customer) { mutableMapOf() }
        if (rewardId in shopperIssued) throw PlatformServer.Failure(409, "REWARD_ALREADY_ISSUED", 4090, "Reward $rewardId already issued")
        if (cost > balance(banner, customer)) throw PlatformServer.Failure(400, "INSUFFICIENT_POINTS", 4002, "Not enough points for $rewardId")
        val issuedId = UUID.randomUUID().toString()
        shopperIssued[rewardId] = issuedId
        addPoints(banner, customer, "RewardPurchased", -cost, java.time.Instant.now().toString())
        return buildJsonObject {
            put("rewardId", rewardId)
            put("endingBalance", balance(banner, customer).toString())
            put("points", cost)
            put("pointsProgress", 0f)
            put("pointsNeededForNextReward", 0)
            put("addedRewardsCount", 1)
            put("issuedId", issuedId)
            put("expirationDate", reward.getValue("expirationDate"))
        }
    }

    private companion object {
        const val MINIMUM_REDEMPTION = 500

        /** The state each list route of an activated reward lists. */
        val LISTED = mapOf("issued" to "Issued", "consumed" to "Redeemed", "expired" to "Expired")

        val ROUTES = listOf(
            Regex("loyalty-v2/loyalty/rewards/points/history/([^/]+)/customer/([^/]+)") to "pointsHistory",
            Regex("loyalty-v2/loyalty/rewards/points/history/([^/]+)/customer/([^/]+)/entry/([^/]+)") to "pointsEntry",
            Regex("loyalty/wallet/([^/]+)/customer/([^/]+)/balance-summary") to "balanceSummary",
            Regex("loyalty-v2/v2/loyalty/rewards/([^/]+)/customer/([^/]+)/reward/([^/]+)") to "reward",
            Regex("loyalty/rewards/redeem/([^/]+)/customer/([^/]+)/reward/([^/]+)") to "redeem",
            Regex("loyalty/rewards/issued/([^/]+)/customer/([^/]+)") to "issued",
            Regex("loyalty/rewards/consumed/([^/]+)/customer/([^/]+)") to "consumed",
            Regex("loyalty/rewards/expired/([^/]+)/customer/([^/]+)") to "expired",
        )
    }
}
