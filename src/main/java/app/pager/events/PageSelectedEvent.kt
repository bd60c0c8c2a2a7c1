/*
 * Tells React Native JavaScript which page a pager selected, as a topPageSelected event with a
 * position field. canCoalesce returns false, so the dispatcher never merges consecutive selections
 * and every selected position is delivered.
 */
package app.pager.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class PageSelectedEvent(viewTag: Int, private val position: Int) : Event<PageSelectedEvent>(viewTag) {

    override fun getEventName(): String = "topPageSelected"

    override fun canCoalesce(): Boolean = false

    private fun buildEventMap(): WritableMap = Arguments.createMap().apply {
        putInt("position", position)
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, buildEventMap())
    }

    companion object {}
}
