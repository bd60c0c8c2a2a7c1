package segments

import app.outcome.Result2
import app.storage.ClearableStore

/** The shopper's ad segments on the platform. */
interface SegmentRemoteSource {
    suspend fun fetchSegmentIds(): Result2<List<Int>>
}

/** The segments kept on the device since the last fetch; cleared with the session. */
interface SegmentLocalSource : ClearableStore {
    suspend fun clearSegments()

    override suspend fun clear() = clearSegments()

    suspend fun saveSegments(segmentIds: List<Int>): Result2<Unit>

    suspend fun loadSegments(): Result2<List<Int>>
}

interface SegmentRepository {
    suspend fun refreshSegments(refresh: Boolean): Result2<List<Int>>
}
