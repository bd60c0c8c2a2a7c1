package com.caltano.platform.framework.batcher

import app.core.SystemTimeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.outcome.Result2
import batching.AdRequestHandler
import timeout.TimeoutConfig

typealias NetworkOperation<R, M> = suspend (request: R) -> Result2<M>

class SharedBatcher<I : Any, R, O, M>(
  dispatcher: CoroutineDispatcher,
  private val systemTimeProvider: SystemTimeProvider,
  private val batchImpl: NetworkOperation<R, M>,
  private val requestMultiplexer: AdRequestHandler<I, R, O, M>,
) {

  private val scope = CoroutineScope(dispatcher + SupervisorJob())

  // Pending requests per strategy key
  private val subscribers: MutableMap<String, List<I>> = mutableMapOf()
  private val lastFetchTimes: MutableMap<String, Long> = mutableMapOf()

  /**
   * Incoming requests are passed through a [MutableSharedFlow] to a single collector; a null item
   * is an expiry timer's re-check.
   */
  private val requests = MutableSharedFlow<Pair<ShareStrategy, I?>>()
  /**
   * replay = 1 lets a caller that subscribes after the emit still receive the latest result. Each
   * result carries the requests of its batch, so a caller takes only the one that holds its own.
   */
  private val results = MutableSharedFlow<Triple<ShareStrategy, List<I>, Result2<M>>>(replay = 1)

  init {
    scope.launch {
      requests
        .collect { (st, r) ->
          val updatedRequests = (subscribers[st.key] ?: emptyList()) + listOfNotNull(r)
          subscribers[st.key] = updatedRequests

          // Runs before the strategy check so the key's start time is recorded before isTimedOut
          // reads it.
          if (r != null) startExpiryTimer(this, st to r)

          if (updatedRequests.isNotEmpty() && meetsStrategy(st, updatedRequests)) {
            subscribers.remove(st.key)
            lastFetchTimes.remove(st.key)
            val combinedRequests = requestMultiplexer.createRequest(updatedRequests)
            // Runs inside the single collector, so later requests wait until this fetch returns.
            val combinedResults = batchImpl(combinedRequests)
            results.emit(Triple(st, updatedRequests, combinedResults))
          }
        }
    }
  }

  suspend fun request(item: I, strategy: ShareStrategy): Result2<O> {
    requests.emit(strategy to item)
    val (_, _, multiResponse) = results
      .first { (st, batch, _) -> st == strategy && batch.any { it === item } }
    return requestMultiplexer.apply(multiResponse, item)
  }

  private fun isTimedOut(strategyProvider: TimeoutConfig): Boolean {
    val lastFetchTime = lastFetchTimes[strategyProvider.key] ?: 0L
    return systemTimeProvider.currentTimeMillis() - lastFetchTime >= strategyProvider.timeoutInMs
  }

  private fun hasEnoughSubscribers(
    targetCount: Int,
    requests: List<Any?>,
  ): Boolean {
    // Flushes only at exactly count; a count of zero or less flushes every request.
    return targetCount == requests.size || targetCount <= 0
  }

  private fun meetsStrategy(strategy: ShareStrategy, requests: List<Any?>): Boolean {
    return when (strategy) {
      is ShareStrategy.RefCount -> hasEnoughSubscribers(strategy.count, requests)
      is ShareStrategy.RefCountWithTimeout -> hasEnoughSubscribers(strategy.count, requests) || isTimedOut(strategy)
      is ShareStrategy.Timeout -> isTimedOut(strategy)
    }
  }

  // Re-sends the request once the strategy's timeout has passed, so a pending batch gets flushed
  private fun startExpiryTimer(scope: CoroutineScope, share: Pair<ShareStrategy, I>) {
    val (strategy, _) = share

    if (strategy is TimeoutConfig) {
      val key = strategy.key
      if (lastFetchTimes[key] == null) {
        val currentNow = systemTimeProvider.currentTimeMillis()

        scope.launch {
          delay(strategy.timeoutInMs.toLong())
          // The strategy goes back through the collector without an item, so the strategy is
          // checked again once the timeout has passed and nothing is added to the batch.
          requests.emit(strategy to null)
        }

        // A recorded time marks a running timer; one timer per key until the batch flushes and the
        // entry is removed.
        lastFetchTimes[key] = currentNow
      }
    }
  }
}
