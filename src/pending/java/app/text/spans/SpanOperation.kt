/*
 * Records one span with its range and applies it to a SpannableStringBuilder, encoding the span's
 * nesting depth as its priority.
 */
package app.text.spans

import android.text.Spannable
import android.text.SpannableStringBuilder
import logging.Logger

class SpanOperation(private val start: Int, private val end: Int, val what: AttributeTagSpan) {
    fun apply(spannableStringBuilder: SpannableStringBuilder, depth: Int) {
        if (depth < 0) {
            throw IllegalStateException("Check failed.")
        } else {
            // A span starting at 0 also grows when text is inserted at its start. Both flag
            // choices grow at the end.
            val baseFlags = if (start == 0) Spannable.SPAN_INCLUSIVE_INCLUSIVE else Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            
            // Deeper spans get a lower priority
            val priority = 255 - depth
            // For example, depth 10 gives priority 245, while depth 300 gives -45, which is logged
            // and then clamped to 0.
            if (priority < 0) {
                Logger.log("SetSpanOperation", "Text tree size exceeded the limit, styling may become unpredictable")
            }
            
            val clampedPriority = priority.coerceAtLeast(0)
            
            // The priority is stored in bits 16-23 of the span flags
            val priorityBits = (clampedPriority shl 16) and 16711680
            // Any priority bits already in the base flags are cleared before the new ones are
            // OR-ed in.
            val flags = (baseFlags and 16711680.inv()) or priorityBits
            
            spannableStringBuilder.setSpan(what, start, end, flags)
        }
    }
    
    companion object SpanOperationCompanion {
    }
}
