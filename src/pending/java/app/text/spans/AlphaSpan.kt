/*
 * Fades text by scaling the paint's current alpha by a factor, and scales the alpha of a non-zero
 * background color the same way while keeping its RGB.
 */
package app.text.spans

import android.graphics.Color
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import kotlin.math.roundToInt

class AlphaSpan(private val alpha: Float) : CharacterStyle(), UpdateAppearance, AttributeTagSpan {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.let {
            // With a factor of 0.5, alpha 255 becomes 128 after rounding.
            it.alpha = (Color.alpha(it.color) * alpha).roundToInt()
            
            // A bgColor of 0 means no background is drawn, so it is left as is.
            if (it.bgColor != 0) {
                it.bgColor = Color.argb(
                    (Color.alpha(it.bgColor) * alpha).roundToInt(),
                    Color.red(it.bgColor),
                    Color.green(it.bgColor),
                    Color.blue(it.bgColor)
                )
            }
        }
    }
}
