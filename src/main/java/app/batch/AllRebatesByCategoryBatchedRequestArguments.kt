/*
 * Merged arguments for one batched request covering several category rebate lookups.
 */
package app.batch

import rebate.LineMode

data class AllRebatesByCategoryBatchedRequestArguments(
  val states: List<LineMode>,
  val categoryIds: List<String>?,
  val size: Int?,
  val storeId: String?,
  val isReloading: Boolean
)
