package segments

import app.fetch.CachedFetcher
import domain.SegmentRepository
import errors.ApiError
import outcome.Result

/**
 * Segments repository implementation with caching.
 */
class SegmentRepositoryImpl(
    private val remoteDataSource: SegmentRemoteSource,
    private val localDataSource: SegmentLocalSource,
) : SegmentRepository {

    /**
     * There is a single segment list, so the key is Unit and save ignores it.
     */
    private val segmentFlow: CachedFetcher<Unit, List<Int>, ApiError> =
        CachedFetcher(
            fetch = {
                remoteDataSource.fetchSegmentIds()
            },
            load = {
                localDataSource.loadSegments()
            },
            save = { _, segmentIds ->
                localDataSource.saveSegments(segmentIds)
            },
        )

    /**
     * refresh is passed as forceRefresh.
     */
    override suspend fun refreshSegments(refresh: Boolean): Result<List<Int>, ApiError> =
        segmentFlow.load(Unit, forceRefresh = refresh)
}
