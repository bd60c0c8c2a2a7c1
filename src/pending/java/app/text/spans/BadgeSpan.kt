/*
 * Base type for replacement spans that draw a badge drawable inside text. Subclasses supply the
 * width, the drawable and the lifecycle hooks.
 */
package app.text.spans

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.ReplacementSpan
import android.widget.TextView

abstract class BadgeSpan : ReplacementSpan(), AttributeTagSpan {
    companion object BadgeSpanCompanion {
        @JvmStatic
        fun attachAll(spannable: Spannable, textView: TextView?) {
            // This searches the whole text, so every badge span in it is handled, whatever its
            // range.
            val spans = spannable.getSpans(0, spannable.length, BadgeSpan::class.java)
            
            for (badgeSpan in spans) {
                // onAttach runs before the view is bound, and the view passed on may be null.
                badgeSpan.onAttach()
                badgeSpan.bindView(textView)
            }
        }
    }
    
    abstract fun getBadgeWidth(): Int
    abstract fun getDrawable(): Drawable
    abstract fun bindView(view: TextView?)
    abstract fun onAttach()
    abstract fun onDetach()
    abstract fun onStart()
    abstract fun onStop()
}
