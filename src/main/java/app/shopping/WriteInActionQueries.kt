/*
 * Writes and reads WriteInAction rows, each keyed by id and carrying an item id and a title.
 * insertWriteInAction binds three strings into a parameterised INSERT, so titles containing quotes
 * are passed as values rather than as SQL text, and then notifies queries on the WriteInAction
 * table. selectWriteInAction wraps a by-id SELECT in an inner query class whose cursor rows are
 * mapped to a caller's type or a WriteInAction.
 */
package app.shopping

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class WriteInActionQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * A null in any of the three columns throws through !! instead of reaching the mapper.
   */
  public fun <T : Any> selectWriteInAction(id: String, mapper: (id: String, itemId: String, title: String) -> T):
      ExecutableQuery<T> = SelectWriteInActionQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public fun selectWriteInAction(id: String): ExecutableQuery<WriteInAction> = selectWriteInAction(id) {
      id_, itemId, title ->
    WriteInAction(
      id_,
      itemId,
      title
    )
  }

  public fun insertWriteInAction(
    id: String,
    itemId: String,
    title: String,
  ) {
    driver.execute(325236809, """
        |INSERT INTO WriteInAction(id, itemId, title)
        |VALUES(?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, id)
          bindString(1, itemId)
          bindString(2, title)
        }
    notifyQueries(325236809) { emit ->
      emit("WriteInAction")
    }
  }

  private inner class SelectWriteInActionQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1167504666,
        "SELECT WriteInAction.id, WriteInAction.itemId, WriteInAction.title FROM WriteInAction WHERE id = ?",
        mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "WriteInAction.sq:selectWriteInAction"
  }
}
