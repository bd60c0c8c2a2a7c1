/*
 * Draws a drop shadow behind text, using the given offset, blur radius and color on the paint.
 */
package app.text.spans

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowSpan(private val dx: Float, private val dy: Float, private val radius: Float, private val color: Int) : CharacterStyle(), AttributeTagSpan {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.setShadowLayer(radius, dx, dy, color)
    }
}
