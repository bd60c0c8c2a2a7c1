/*
 * Describes one rebate activity for display: its type, award status, purchase and submission
 * dates, optional offer text and rejection reason, and claim eligibility.
 */
package app.rebate

import kotlinx.datetime.LocalDate

data class RebateActivityDisplay(
  val id: String,
  val activityType: ActivityType,
  val status: AwardStatus,
  val purchasedOn: LocalDate,
  val submittedOn: LocalDate,
  val rebateId: String?,
  val title: String?,
  val brand: String?,
  val shortDescription: String?,
  val rejectionReason: RejectionReason?,
  /**
   * Cashback value as a display string.
   */
  val cashbackValue: String?,
  val canFileClaim: Boolean
)
