/*
 * Reads and writes UpdateTitle rows through a SqlDriver: selectUpdateTitle builds a query that
 * fetches rows by id and maps their three columns, and insertUpdateTitle writes a row, then
 * notifies listeners registered under "UpdateTitle".
 */
package app.shopping

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class UpdateTitleQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * All three columns are required; a NULL in any of them throws NullPointerException at the !!
     * while mapping.
     */
    public fun <T : Any> selectUpdateTitle(id: String, mapper: (
        id: String,
        itemId: String,
        title: String,
    ) -> T): Query<T> = SelectUpdateTitleQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!
        )
    }

    public fun selectUpdateTitle(id: String): Query<UpdateTitle> = selectUpdateTitle(id) { id_,
                                                                                           itemId, title ->
        UpdateTitle(
            id_,
            itemId,
            title
        )
    }

    public fun insertUpdateTitle(
        id: String,
        itemId: String,
        title: String,
    ) {
        // With OR REPLACE, an insert that conflicts on a unique key replaces the existing row
        // instead of failing, so if id is such a key, inserting an existing id overwrites its
        // itemId and title.
        driver.execute(-552660183, """
        |INSERT OR REPLACE INTO UpdateTitle(id, itemId, title)
        |VALUES(?, ?, ?)
        """.trimMargin(), 3) {
            bindString(0, id)
            bindString(1, itemId)
            bindString(2, title)
        }
        // Queries that SelectUpdateTitleQuery registered under the same table name are notified
        // only after the statement returns.
        notifyQueries(-552660183) { emit ->
            emit("UpdateTitle")
        }
    }

    // Selects the UpdateTitle row with the given id.
    private inner class SelectUpdateTitleQuery<out T : Any>(
        private val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("UpdateTitle", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("UpdateTitle", listener = listener)
        }

        /**
         * Binds id as parameter 0; the cursor returns columns in the order id, itemId, title,
         * which is the order the mapper reads them.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(
                -1461475066,
                "SELECT UpdateTitle.id, UpdateTitle.itemId, UpdateTitle.title FROM UpdateTitle WHERE id = ?",
                mapper,
                1
            ) {
                bindString(0, id)
            }

        override fun toString(): String = "UpdateTitle.sq:selectUpdateTitle"
    }
}
