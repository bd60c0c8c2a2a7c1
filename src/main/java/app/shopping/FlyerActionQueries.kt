/*
 * Gives callers SqlDelight transactions over the driver it is given, and declares no queries of
 * its own.
 */
package app.shopping

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class FlyerActionQueries(
  driver: SqlDriver,
) : TransacterImpl(driver)
