/*
 * Arguments for a single category rebate lookup before batching.
 */
package app.batch

import rebate.LineMode

data class AllRebatesByCategorySingleRequestArguments(
  val states: List<LineMode>,
  val categoryId: String?,
  val size: Int?,
  val storeId: String?,
  val isReloading: Boolean
)
