/*
 * Holds the database file name and a suspending factory that opens a SQL driver for a schema and
 * that name, defaulting to provideDbDriver.
 */
package ads

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

class TelemetryDatabaseConfig(
    private val dbName: String = "swiftly_platform_ads_telemetryV2.db",
    private val driverProvider: suspend (schema: SqlSchema<QueryResult.Value<Unit>>, dbName: String) -> SqlDriver = ::provideDbDriver
)
