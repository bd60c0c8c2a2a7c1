/*
 * Opens a span while the device is in power-save mode and stops it when power-save mode ends,
 * driven by the listener given to a DataCapture that is enabled and disabled with the context. The
 * activeSpan field is the shared state: it is set only when a span is created and cleared when
 * that span stops, so a repeated notification with the same mode while that state already matches
 * does nothing.
 */
package datacapture

import android.content.Context
import limits.SpanLimitAdapter
import telemetry.ChallengeUiState
import io.embrace.android.embracesdk.internal.arch.datasource.d_2
import io.embrace.android.embracesdk.internal.arch.datasource.e_2
import io.embrace.android.embracesdk.internal.arch.datasource.f_2
import logs.Logger
import spans.SpanService
import spans.handles.SpanHandle
import time.Clock
import work.BackgroundWorker

class SpanDataCapture(
    private val context: Context,
    spanService: SpanService,
    logger: Logger,
    private val backgroundWorker: BackgroundWorker,
    private val clock: Clock,
    provider: () -> Int,
) : e_2(
    spanService = spanService,
    logger = logger,
    SpanLimitAdapter { 100 },
) {

    private var activeSpan: SpanHandle? = null

    private val dataCapture: DataCapture = DataCapture(
        logger = logger,
        thermalStatusProvider = provider,
        listener = ::onPowerSaveModeChanged,
    )

    override fun disableDataCapture() {
        dataCapture.disable(context)
    }

    override fun enableDataCapture() {
        dataCapture.enable(context, backgroundWorker)
    }

    fun onPowerSaveModeChanged(powerSaveMode: Boolean) {
        // The handle is read once into a local so the null check and the later stop call use the
        // same handle.
        val span = activeSpan
        if (powerSaveMode && span == null) {
            captureData(d_2.a()) {
                val embraceSpan: SpanHandle? = f_2.a(
                    spanService = this,
                    spanName = ChallengeUiState.Tracing.CAPTURE_SPAN,
                    spanTime = clock.now(),
                )
                // A null handle leaves activeSpan unset, so the next power-save notification tries
                // to open a span again.
                if (embraceSpan != null) {
                    activeSpan = embraceSpan
                }
            }
        } else if (!powerSaveMode && span != null) {
            p(false, d_2.a()) {
                span.stop()
                activeSpan = null
            }
        }
    }

}
