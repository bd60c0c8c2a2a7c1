/*
 * Reads and writes rows of the Remove table through a SqlDriver. insertRemove binds two strings
 * into a parameterised INSERT and then notifies listeners of the Remove table. selectRemove builds
 * a SelectRemoveQuery that looks up rows by id and turns each cursor row into a caller-chosen
 * value or a Remove.
 */
package app.shopping

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class RemoveQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * Both columns are read with !!, so a null in either one throws instead of reaching the mapper.
   */
  public fun <T : Any> selectRemove(id: String, mapper: (id: String, itemId: String) -> T):
      ExecutableQuery<T> = SelectRemoveQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public fun selectRemove(id: String): ExecutableQuery<Remove> = selectRemove(id) { id_, itemId ->
    Remove(
      id_,
      itemId
    )
  }

  public fun insertRemove(id: String, itemId: String) {
    driver.execute(1221330943, """
        |INSERT INTO Remove(id, itemId)
        |VALUES(?, ?)
        """.trimMargin(), 2) {
          bindString(0, id)
          bindString(1, itemId)
        }
    notifyQueries(1221330943) { emit ->
      emit("Remove")
    }
  }

  private inner class SelectRemoveQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1786872830, "SELECT Remove.id, Remove.itemId FROM Remove WHERE id = ?",
        mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Remove.sq:selectRemove"
  }
}
