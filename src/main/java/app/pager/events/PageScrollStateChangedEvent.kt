/*
 * Reports a pager's scroll-state change to React Native as a topPageScrollStateChanged event. Its
 * payload holds a single pageScrollState string and is built fresh on dispatch, using the view tag
 * given to the constructor.
 */
package app.pager.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class PageScrollStateChangedEvent(viewTag: Int, private val mPageScrollState: String) :
    Event<PageScrollStateChangedEvent>(viewTag) {

    override fun getEventName(): String = "topPageScrollStateChanged"

    private fun buildEventMap(): WritableMap = Arguments.createMap().apply {
        putString("pageScrollState", mPageScrollState)
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, buildEventMap())
    }

    companion object {}
}
