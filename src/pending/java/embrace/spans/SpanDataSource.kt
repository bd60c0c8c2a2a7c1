package embrace.spans

import clock.Clock
import io.embrace.android.embracesdk.internal.arch.datasource.d_2
import io.embrace.android.embracesdk.internal.arch.datasource.e_2
import io.embrace.android.embracesdk.internal.arch.datasource.f_2
import limits.CountLimitStrategy
import logging.Logger
import schema.SpanSchema
import spans.SpanHandle
import status.SpanStatus
import tracing.SpanService

/**
 * [SpanDataSource] monitors [SpanStatus] changes and records a span for each status.
 */
class SpanDataSource(
    private val clock: Clock,
    spanService: SpanService,
    logger: Logger,
) : e_2(
    spanService,
    logger,
    CountLimitStrategy { MAX_SESSION_SPANS }
), SpanObserver {

    // The open span for the current status, stopped when the next status arrives.
    private var span: SpanHandle? = null

    override fun onStatusChanged(status: SpanStatus) {
        val timeNanos = clock.now()

        // The old span stops at the same timestamp the new one starts, so consecutive spans
        // neither overlap nor leave a gap.
        if (span != null) {
            p(false, d_2.a()) {
                span?.stop(timeNanos)
            }
        }

        p(true, d_2.a()) {
            // the new span stays open until the next status change stops it
            val nextSpan = f_2.a(it, SpanSchema.StatusChange(status), timeNanos)

            span = nextSpan
        }
    }

    private companion object {
        private const val MAX_SESSION_SPANS = 100
    }
}
