/*
 * Stores and loads Reorder rows, whose ids list is kept in a single text column. insertReorder
 * encodes the list through the injected idsAdapter before binding it, and selectReorder decodes
 * the stored text with the same adapter, so whatever form the adapter writes is what it must be
 * able to read back. After each insert, queries watching the Reorder table are notified.
 */
package app.shopping

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class ReorderQueries(
  driver: SqlDriver,
  private val ReorderAdapter: Reorder.ReorderAdapter,
) : TransacterImpl(driver) {
  public fun <T : Any> selectReorder(id: String, mapper: (id: String, ids: List<String>) -> T):
      ExecutableQuery<T> = SelectReorderQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      ReorderAdapter.idsAdapter.decode(cursor.getString(1)!!)
    )
  }

  public fun selectReorder(id: String): ExecutableQuery<Reorder> = selectReorder(id) { id_, ids ->
    Reorder(
      id_,
      ids
    )
  }

  public fun insertReorder(id: String, ids: List<String>) {
    driver.execute(-666509911, """
        |INSERT INTO Reorder(id, ids)
        |VALUES(?, ?)
        """.trimMargin(), 2) {
          bindString(0, id)
          // An empty list is encoded as well; the string it becomes depends on the adapter.
          bindString(1, ReorderAdapter.idsAdapter.encode(ids))
        }
    notifyQueries(-666509911) { emit ->
      emit("Reorder")
    }
  }

  private inner class SelectReorderQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(568453638, "SELECT Reorder.id, Reorder.ids FROM Reorder WHERE id = ?",
        mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Reorder.sq:selectReorder"
  }
}
