/*
 * Runs the SQL for the ShoppingList table: it lists each id and revisionId pair, inserts one pair,
 * and deletes all rows. Each write notifies listeners afterwards, so watching queries run again.
 */
package app.shopping

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class ShoppingListQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun selectShoppingLists(): Query<ShoppingList> = selectShoppingListsMapped { id, revisionId ->
      ShoppingList(
          id,
          revisionId
      )
    }

  /**
   * Both columns are asserted non-null. The Query listens on ShoppingList, so insert and deleteAll
   * make it re-run.
   */
  public fun <T : Any> selectShoppingListsMapped(mapper: (id: String, revisionId: String) -> T):
      Query<T> = Query(
      -92516538,
      arrayOf("ShoppingList"),
      driver,
      "ShoppingList.sq",
      "selectShoppingList",
      "SELECT ShoppingList.id, ShoppingList.revisionId FROM ShoppingList"
  ) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public fun deleteAll(): Unit {
    driver.execute(2_080_182_645, """DELETE FROM ShoppingList""", 0)
    // Besides ShoppingList, this notifies listeners on Flyer, Product and WriteIn, so queries on
    // those tables re-run as well.
    notifyQueries(2_080_182_645) { emit ->
      emit("Flyer")
      emit("Product")
      emit("ShoppingList")
      emit("WriteIn")
    }
  }

  public fun insert(id: String, revisionId: String): Unit {
    driver.execute(-1_984_026_237, """
        |INSERT INTO ShoppingList(id, revisionId)
        |VALUES(?, ?)
        """.trimMargin(), 2) {
          bindString(0, id)
          bindString(1, revisionId)
        }
    // Only ShoppingList listeners are notified here.
    notifyQueries(-1_984_026_237) { emit ->
      emit("ShoppingList")
    }
  }
}
