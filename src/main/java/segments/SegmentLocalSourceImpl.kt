/*
 * Keeps the last saved segment ID list in memory only, and runs every read and write of it inside
 * the context given at construction; the accesses are serialised only if that context is
 * single-threaded.
 */
package segments

import errors.ApiError
import kotlinx.coroutines.withContext
import app.outcome.Result2
import kotlin.coroutines.CoroutineContext

class SegmentLocalSourceImpl(
    private val singleThreadedContext: CoroutineContext
) : SegmentLocalSource {

    /**
     * Null means nothing has been saved yet or the list was cleared.
     */
    private var segmentIds: List<Int>? = null

    /**
     * Clear locally stored segment IDs.
     */
    override suspend fun clearSegments() =
        withContext(singleThreadedContext) {
            segmentIds = null
        }

    override suspend fun saveSegments(segmentIds: List<Int>): Result2<Unit> =
        withContext(singleThreadedContext) {
            // The qualified this is needed because the parameter shadows the field.
            this@SegmentLocalSourceImpl.segmentIds = segmentIds
            Result2.Success(Unit)
        }

    override suspend fun loadSegments(): Result2<List<Int>> =
        withContext(singleThreadedContext) {
            // An empty list that was saved still counts as success; only the null state yields
            // EmptyError.
            segmentIds?.let { Result2.Success(it) }
                ?: Result2.Failure(ApiError.EmptyError)
        }
}
