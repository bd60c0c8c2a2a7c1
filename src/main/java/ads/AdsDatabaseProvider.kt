/*
 * Provides an AdsDatabase over a shared TelemetryDatabaseConfig and holds a coroutine scope bound
 * to a single-threaded context, named "ads_db" by default.
 */
package ads

import app.coroutines.newSingleThreadedContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class AdsDatabaseProvider(
    private val sharedDb: TelemetryDatabaseConfig,
    private val singleThreadedCoroutineContext: CoroutineContext = newSingleThreadedContext("ads_db"),
) : AdsDatabase {

    private val scope = CoroutineScope(singleThreadedCoroutineContext)

    companion object
}
