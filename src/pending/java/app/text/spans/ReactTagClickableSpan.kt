/*
 * Makes a run of text clickable by dispatching a React Native click event for the stored react
 * tag.
 */
package app.text.spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.views.view.ViewGroupClickEvent

class ReactTagClickableSpan(private val reactTag: Int) : ClickableSpan(), AttributeTagSpan {
    override fun onClick(view: View) {
        // The cast requires the view's context to be a ReactContext; any other context throws
        // ClassCastException.
        val reactContext = view.context as ReactContext
        val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, reactTag)
        // If no dispatcher is found for the tag, the click is silently ignored.
        eventDispatcher?.dispatchEvent(ViewGroupClickEvent(UIManagerHelper.getSurfaceId(reactContext), reactTag))
    }
    
    override fun updateDrawState(textPaint: TextPaint) {
        // No super call, so the text keeps its own color and gets no underline
    }
}
