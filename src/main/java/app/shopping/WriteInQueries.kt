/*
 * Inserts and lists WriteIn rows, each tied to a shopping list and carrying a completion flag, a
 * title and a position. Unlike the other query classes here, selectWriteIn returns a Query
 * registered on the WriteIn table. Its listeners can therefore react when insertWriteIn notifies
 * that table after a write.
 */
package app.shopping

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class WriteInQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * The SELECT has no WHERE and no ORDER BY, so it returns every row of every list in an order SQL
   * leaves undefined; position is returned but is not used for sorting.
   */
  public fun <T : Any> selectWriteIn(mapper: (
    id: String,
    shoppingListId: String,
    isCompleted: Boolean,
    title: String,
    position: Long,
  ) -> T): ExecutableQuery<T> = Query(2083821114, arrayOf("WriteIn"), driver,
      "WriteIn.sq", "selectWriteInItems",
      "SELECT WriteIn.id, WriteIn.shoppingListId, WriteIn.isCompleted, WriteIn.title, WriteIn.position FROM WriteIn") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  public fun selectWriteIn(): ExecutableQuery<WriteIn> = selectWriteIn { id, shoppingListId, isCompleted, title,
      position ->
    WriteIn(
      id,
      shoppingListId,
      isCompleted,
      title,
      position
    )
  }

  public fun insertWriteIn(
    id: String,
    shoppingListId: String,
    isCompleted: Boolean,
    title: String,
    position: Long,
  ) {
    driver.execute(-269214519, """
        |INSERT INTO WriteIn(id, shoppingListId, isCompleted, title, position)
        |VALUES(?, ?, ?,?,?)
        """.trimMargin(), 5) {
          bindString(0, id)
          bindString(1, shoppingListId)
          bindBoolean(2, isCompleted)
          bindString(3, title)
          bindLong(4, position)
        }
    notifyQueries(-269214519) { emit ->
      emit("WriteIn")
    }
  }
}
