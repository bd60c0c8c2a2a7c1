/*
 * Wraps the SQL for the Action table: one insert, one select and two deletes. The insert encodes
 * the ListActionType to a String through ActionAdapter, and the select decodes it back the same
 * way. After each write, notifyQueries tells listeners on the emitted table names, so any Query
 * watching them runs again.
 */
package app.shopping

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import app.shoppinglist.ListActionType

public class ActionQueries(
  driver: SqlDriver,
  private val ActionAdapter: Action.ActionTypeAdapter,
) : TransacterImpl(driver) {
  public fun deleteAllActions(): Unit {
    // Deletes every row. Listeners on Action and on the eight other table names below are
    // notified, so their queries refresh too.
    driver.execute(-1_695_002_821, """DELETE FROM Action""", 0)
    notifyQueries(-1_695_002_821) { emit ->
      emit("Action")
      emit("FlyerAction")
      emit("ProductAction")
      emit("Remove")
      emit("Reorder")
      emit("SetCompletion")
      emit("UpdateQuantity")
      emit("UpdateTitle")
      emit("WriteInAction")
    }
  }

  public fun insertAction(correlationId: String, type: ListActionType?): Unit {
    driver.execute(487_026_531, """
        |INSERT INTO Action(correlationId, type)
        |VALUES(?, ?)
        """.trimMargin(), 2) {
          bindString(0, correlationId)
          // A null type binds SQL NULL; any other value is stored as the String its adapter gives.
          bindString(1, type?.let { ActionAdapter.typeAdapter.encode(it) })
        }
    notifyQueries(487_026_531) { emit ->
      emit("Action")
    }
  }

  public fun selectAllActions(): Query<Action> = selectAllActionsMapped { correlationId, type ->
      Action(
          correlationId,
          type
      )
    }

  /**
   * The Query listens on Action, so every write here makes it re-run. Column 0 is asserted
   * non-null, and a NULL type maps to null.
   */
  public fun <T : Any> selectAllActionsMapped(mapper: (correlationId: String, type: ListActionType?) -> T): Query<T> = Query(
      153_013_580,
      arrayOf("Action"),
      driver,
      "Action.sq",
      "selectAllActions",
      "SELECT Action.correlationId, Action.type FROM Action"
  ) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)?.let { ActionAdapter.typeAdapter.decode(it) }
    )
  }

  public fun deleteActionByCorrelationId(correlationId: String): Unit {
    // Deletes nothing when no row matches. It notifies the same nine names as deleteAllActions.
    driver.execute(-1_027_099_435, """DELETE FROM Action WHERE correlationId=?""", 1) {
          bindString(0, correlationId)
        }
    notifyQueries(-1_027_099_435) { emit ->
      emit("Action")
      emit("FlyerAction")
      emit("ProductAction")
      emit("Remove")
      emit("Reorder")
      emit("SetCompletion")
      emit("UpdateQuantity")
      emit("UpdateTitle")
      emit("WriteInAction")
    }
  }
}
