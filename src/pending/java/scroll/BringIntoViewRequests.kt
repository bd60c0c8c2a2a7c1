package scroll

import androidx.compose.runtime.collection.MutableVector
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import scroll.BringIntoViewNode.Request

internal class BringIntoViewRequests {
    private val requests = MutableVector<Request>(
        arrayOfNulls(16), 0
    )

    fun cancelAll(cause: Throwable) {
        // snapshot first, since cancelling a request removes it from the queue
        val deadRequests = Array(requests.size) {
            requests[it].continuation
        }
        deadRequests.forEach { it.cancel(cause) }
        // Each cancellation handler should have removed its request; anything left means a request
        // was never registered for removal.
        if (!requests.isEmpty()) {
            error("uncancelled requests present")
        }
    }

    fun scheduleRequest(request: Request): Boolean {
        val requestArea = request.currentBounds()
        // A request with no bounds is resumed at once and never queued; false tells the caller
        // nothing was scheduled.
        if (requestArea == null) {
            request.continuation.resume(Unit)
            return false
        }

        // drop the request from the queue once it gets cancelled
        request.continuation.invokeOnCancellation {
            requests.remove(request)
        }

        for (i in requests.size - 1 downTo 0) {
            val previousRequest = requests[i]

            val previousArea = previousRequest.currentBounds() ?: continue
            val targetArea = requestArea
            // Example: target (0,0,10,10) inside previous (0,0,20,20) intersects to exactly the
            // target.
            val coveringBounds = targetArea.intersect(previousArea)

            if (coveringBounds == targetArea) {
                // the new area lies within the previous one, so queue it right after it
                requests.add(i + 1, request)
                return true
            } else {
                // if neither area contains the other, cancel the previous request and all
                // requests queued after it
                if (coveringBounds != previousArea) {
                    val cancellationReason = CancellationException(
                        "bringIntoView call interrupted by a newer, non-overlapping call"
                    )
                    // Cancelling runs the handler that removes the entry, so walking backwards
                    // keeps the lower indices valid.
                    for (j in requests.size - 1 downTo i) {
                        requests[j].continuation.cancel(
                            cancellationReason
                        )
                    }
                }
            }
        }

        // No queued request contains the new area, so it goes to the front.
        requests.add(0, request)
        return true
    }


    fun resumeAll() {
        for (index in 0..requests.size - 1) {
            requests[index].continuation.resume(Unit)
        }
        requests.clear()
    }
}
