/*
 * Keeps shopper segments in step with the session: from construction it collects distinct auth
 * states through AuthStateCollector, which stores the last anonymous or authenticated state in
 * segments and calls refreshSegments on a switch. Refreshes run inside
 * withContext(coroutineContext) and go to the segment repository.
 */
package app.auth.api

import app.coroutine.DispatchedCoroutineContext
import segments.SegmentRepository
import segments.ShopperSegmentsInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DefaultShopperSegmentsInteractor(
    coroutineDispatcher: CoroutineDispatcher,
    private val shopperSegmentsRepository: SegmentRepository,
    private val sessionInteractor: SessionInteractor2
) : DispatchedCoroutineContext(coroutineDispatcher),
    ShopperSegmentsInteractor {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and with it the collection
     * launched in init.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    /**
     * Written by AuthStateCollector, which reads it as the previous state; internal so the
     * collector can reach it.
     */
    internal var segments: AuthState? = null

    init {
        scope.launch {
            sessionInteractor.authStateFlow.distinctUntilChanged()
                .collect(AuthStateCollector(this@DefaultShopperSegmentsInteractor))
        }
    }

    override suspend fun refreshSegments(force: Boolean) =
        withContext(coroutineContext) {
            shopperSegmentsRepository.refreshSegments(force)
        }

    /**
     * A plain read is a non-forced refresh, so the repository decides whether to refetch.
     */
    override suspend fun getShopperSegments() = refreshSegments(force = false)
}
