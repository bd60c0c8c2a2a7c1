/*
 * Pairs a correlation id with an optional list action type, plus an adapter holder.
 */
package app.shopping

import app.cash.sqldelight.ColumnAdapter
import app.shoppinglist.ListActionType

data class Action(
  val correlationId: String,
  val type: ListActionType?,
) {
  class ActionTypeAdapter(
    val typeAdapter: ColumnAdapter<ListActionType, String>,
  )
}
