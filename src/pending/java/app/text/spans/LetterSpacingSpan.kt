/*
 * Sets a fixed letter spacing on the paint for both measurement and drawing, so line breaking
 * matches what is rendered.
 */
package app.text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(val letterSpacing: Float) : MetricAffectingSpan(), AttributeTagSpan {
    override fun updateDrawState(textPaint: TextPaint) {
        this.applyLetterSpacing(textPaint)
    }
    
    override fun updateMeasureState(textPaint: TextPaint) {
        this.applyLetterSpacing(textPaint)
    }
    
    private fun applyLetterSpacing(textPaint: TextPaint) {
        // NaN means unset, and it leaves the paint's existing spacing in place.
        if (!letterSpacing.isNaN()) {
            textPaint.letterSpacing = letterSpacing
        }
    }
}
