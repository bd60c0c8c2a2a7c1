package app.rebate

/**
 * Domain model containing all data needed to display cashback balance details.
 */
data class LanvoRaDetails(
  val cashbackDisplay: String,
  val cashbackInCents: Int,
  val expiringSoonDisplay: String,
  val expiringSoonInCents: Int,
  val expiringSoonList: List<ExpiringSoonCashback>,
  val recentActivity: List<RebateActivityDisplay>
)
