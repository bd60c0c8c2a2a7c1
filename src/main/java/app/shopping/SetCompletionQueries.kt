/*
 * Persists and reads SetCompletion rows that record whether an item is completed.
 * insertSetCompletion binds two strings and a Boolean into a three-placeholder INSERT and then
 * notifies queries on the SetCompletion table. selectSetCompletion runs a by-id SELECT through an
 * inner query class and maps each row to a caller's value or a SetCompletion.
 */
package app.shopping

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class SetCompletionQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * Every column, isCompleted included, is unwrapped with !!, so a null in any of the three throws
   * before mapping.
   */
  public fun <T : Any> selectSetCompletion(id: String, mapper: (
    id: String,
    itemId: String,
    isCompleted: Boolean,
  ) -> T): ExecutableQuery<T> = SelectSetCompletionQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getBoolean(2)!!
    )
  }

  public fun selectSetCompletion(id: String): ExecutableQuery<SetCompletion> = selectSetCompletion(id) {
      id_, itemId, isCompleted ->
    SetCompletion(
      id_,
      itemId,
      isCompleted
    )
  }

  public fun insertSetCompletion(
    id: String,
    itemId: String,
    isCompleted: Boolean,
  ) {
    driver.execute(1221537737, """
        |INSERT INTO SetCompletion(id, itemId, isCompleted)
        |VALUES(?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, id)
          bindString(1, itemId)
          // The driver decides how the Boolean is stored, and getBoolean reads it back the same
          // way.
          bindBoolean(2, isCompleted)
        }
    notifyQueries(1221537737) { emit ->
      emit("SetCompletion")
    }
  }

  private inner class SelectSetCompletionQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-271203738,
        "SELECT SetCompletion.id, SetCompletion.itemId, SetCompletion.isCompleted FROM SetCompletion WHERE id = ?",
        mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "SetCompletion.sq:selectSetCompletion"
  }
}
