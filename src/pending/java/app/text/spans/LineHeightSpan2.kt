/*
 * Forces each line the span covers to a fixed pixel height by rewriting the font metrics in
 * chooseHeight, while keeping the glyphs centred.
 */
package app.text.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil
import kotlin.math.floor

class LineHeightSpan2(up: Float) : LineHeightSpan, AttributeTagSpan {
    /**
     * The height is rounded up, so 20.3 becomes 21 px.
     */
    private val lineHeightPx: Int = ceil(up.toDouble()).toInt()
    
    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanStartV: Int, lineHeight: Int, fontMetricsInt: Paint.FontMetricsInt) {
        val lineHeightPx = lineHeightPx
        val currentAscent = fontMetricsInt.ascent
        val currentDescent = fontMetricsInt.descent
        
        // Spread the extra height evenly above and below the text
        val spacing = (lineHeightPx - (-currentAscent + currentDescent)) / 2.0f
        // For example, height 30 with ascent -20 and descent 6 gives spacing 2, so the metrics
        // become -22 and 8. With height 29 the spacing is 1.5, and the extra pixel goes above,
        // giving -22 and 7.
        fontMetricsInt.ascent = currentAscent - ceil(spacing.toDouble()).toFloat().toInt()
        fontMetricsInt.descent = currentDescent + floor(spacing.toDouble()).toFloat().toInt()
        
        // Top is changed only when the span starts at the beginning of the text, and bottom only
        // when it ends at the text's end.
        if (start == 0) {
            fontMetricsInt.top = fontMetricsInt.ascent
        }
        
        if (end == text.length) {
            fontMetricsInt.bottom = fontMetricsInt.descent
        }
    }
}
