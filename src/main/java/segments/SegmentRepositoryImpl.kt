/*
 * Combines the remote segment source and the in-memory local source through a CachedFetcher,
 * supplying lambdas to fetch remotely, to load a fallback locally and to save fetched IDs locally.
 */
package segments

import app.fetch.CachedFetcher
import app.outcome.Result2

/**
 * Segments repository implementation with caching.
 */
class SegmentRepositoryImpl(
    private val remoteDataSource: SegmentRemoteSource,
    private val localDataSource: SegmentLocalSource,
) : SegmentRepository {

    /**
     * The key type is Unit because there is one segment list per instance, and the save lambda
     * ignores the key.
     */
    private val segmentFlow: CachedFetcher<Unit, List<Int>> =
        CachedFetcher(
            fromRemote = {
                remoteDataSource.fetchSegmentIds()
            },
            fallback = {
                localDataSource.loadSegments()
            },
            save = { _, segmentIds ->
                localDataSource.saveSegments(segmentIds)
            },
        )

    /**
     * The refresh flag is passed on as skipFallback.
     */
    override suspend fun refreshSegments(refresh: Boolean): Result2<List<Int>> =
        segmentFlow.load(Unit, skipFallback = refresh)
}
