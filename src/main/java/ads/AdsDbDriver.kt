package ads

import android.content.Context
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import org.koin.mp.KoinPlatformTools

/** Opens the database [dbName] of [schema] in the app's databases folder. */
suspend fun provideDbDriver(schema: SqlSchema<QueryResult.Value<Unit>>, dbName: String): SqlDriver =
    AndroidSqliteDriver(schema, KoinPlatformTools.defaultContext().get().get<Context>(), dbName)
