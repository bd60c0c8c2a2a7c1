/*
 * Applies a React Native font style, weight, family and OpenType feature settings to text. It does
 * this both when measuring and when drawing, so layout and rendering use the same typeface. Both
 * callbacks go through applyFont, which derives the new typeface from the paint's current one.
 */
package app.text.spans

import android.content.res.AssetManager
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.facebook.react.views.text.ReactTypefaceUtils

class FontFeatureSpan(private val style: Int, private val weight: Int, val fontFeatureSettings: String?, val fontFamily: String?, private val assetManager: AssetManager) : MetricAffectingSpan(), AttributeTagSpan {
    // -1 marks an unset style; falls back to the normal style
    val effectiveStyle: Int
        get() = if (style == -1) 0 else style

    // -1 marks an unset weight; falls back to the normal weight
    val effectiveWeight: Int
        get() = if (weight == -1) 400 else weight
    
    override fun updateDrawState(textPaint: TextPaint) {
        applyFont(textPaint, style, weight, fontFeatureSettings, fontFamily, assetManager)
    }
    
    override fun updateMeasureState(textPaint: TextPaint) {
        applyFont(textPaint, style, weight, fontFeatureSettings, fontFamily, assetManager)
    }

    companion object {
        /**
         * The typeface is built from the paint's existing one before being assigned back, so
         * styles from outer spans are the starting point.
         */
        private fun applyFont(paint: Paint, style: Int, weight: Int, fontFeatureSettings: String?, fontFamily: String?, manager: AssetManager) {
            val font = ReactTypefaceUtils.applyStyles(paint.typeface, style, weight, fontFamily, manager)
            paint.fontFeatureSettings = fontFeatureSettings
            paint.typeface = font
            // Subpixel positioning is turned on for every run this span covers.
            paint.isSubpixelText = true
        }
    }
}
