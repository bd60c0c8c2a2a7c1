/*
 * Reads and writes UpdateQuantity rows. The insert stores one row, then notifies listeners on the
 * UpdateQuantity table. selectById and queryById return a Query that selects the rows with a given
 * id. That Query registers its listeners on the same table name the insert emits, so live queries
 * re-run after each insert.
 */
package app.shopping

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class UpdateQuantityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * All three columns of each row are asserted non-null before the mapper sees them.
   */
  public fun <T : Any> queryById(id: String, mapper: (
    id: String,
    itemId: String,
    quantity: Double,
  ) -> T): Query<T> = UpdateQuantityQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2)!!
    )
  }

  public fun selectById(id: String): Query<UpdateQuantity> = queryById(id) { id_, itemId, quantity ->
      UpdateQuantity(
          id_,
          itemId,
          quantity
      )
    }

  public fun insert(
    id: String,
    itemId: String,
    quantity: Double,
  ): Unit {
    driver.execute(-1_162_363_681, """
        |INSERT INTO UpdateQuantity(id, itemId, quantity)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, id)
          bindString(1, itemId)
          bindDouble(2, quantity)
        }
    notifyQueries(-1_162_363_681) { emit ->
      emit("UpdateQuantity")
    }
  }

  /**
   * An inner class, so it uses the outer driver. The id is fixed when the query is built.
   */
  private inner class UpdateQuantityQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("UpdateQuantity", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("UpdateQuantity", listener = listener)
    }

    /**
     * Runs the SELECT again on every call and binds id as its single parameter. An id with no row
     * gives an empty result.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-192_709_150, """SELECT UpdateQuantity.id, UpdateQuantity.itemId, UpdateQuantity.quantity FROM UpdateQuantity WHERE id = ?""",
        mapper, 1) {
      bindString(0, id)
    }

    public override fun toString(): String = "UpdateQuantity.sq:selectUpdateQuantity"
  }
}
