/*
 * Holds a Reorder row: an id and a list of ids.
 */
package app.shopping

import app.cash.sqldelight.ColumnAdapter

data class Reorder(
  val id: String,
  val ids: List<String>,
) {
  class ReorderAdapter(
    val idsAdapter: ColumnAdapter<List<String>, String>,
  )
}
