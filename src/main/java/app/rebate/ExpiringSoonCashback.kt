/*
 * Pairs a cashback amount string with the date it expires.
 */
package app.rebate

import kotlinx.datetime.LocalDate

data class ExpiringSoonCashback(
  val amount: String,
  val expirationDate: LocalDate
)
