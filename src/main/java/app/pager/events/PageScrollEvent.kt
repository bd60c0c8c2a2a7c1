/*
 * Carries a pager's scroll position and offset to React Native JavaScript as a topPageScroll
 * event, and builds the payload map only when the event is dispatched.
 */
package app.pager.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class PageScrollEvent(
    viewTag: Int,
    private val position: Int,
    offset: Float
) : Event<PageScrollEvent>(viewTag) {

    /**
     * Infinite or NaN offsets become 0, so the payload always holds a finite number.
     */
    private val offset = if (offset.isInfinite() || offset.isNaN()) {
        0f
    } else {
        offset
    }

    override fun getEventName(): String = "topPageScroll"

    private fun buildEventMap(): WritableMap = Arguments.createMap().apply {
        putInt("position", position)
        putDouble("offset", offset.toDouble())
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, buildEventMap())
    }

    companion object {}
}
