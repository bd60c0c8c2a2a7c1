/*
 * Copies shortcut geometry, naming, state, deeplink and the caller's attribution maps into a new
 * AttributionData.
 */
package attribution

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import attributionmodel.Attribution.AttributionData

object AttributionBuilder {
    /**
     * JvmStatic lets Java callers invoke this directly on AttributionBuilder without going through
     * INSTANCE.
     */
    @JvmStatic
    fun buildAttribution(
        componentAttribution: Map<String, Any?>,
        shortcutAttribution: Map<String, Any?>,
        productAttribution: Map<String, Any?>?,
        cartAttribution: Map<String, Any?>?,
        shortcutSize: Rect?,
        shortcutName: String?,
        shortcutLocation: PointF?,
        pageAttribution: Map<String, Any?>?,
        buttonLabel: Any?,
        isEnabled: Boolean,
        deeplink: Uri?
    ): AttributionData {
        val attributionData = AttributionData()

        // Width and height are right minus left and bottom minus top, so a Rect from 10 to 60
        // horizontally gives width 50; when shortcutSize is null they keep AttributionData's
        // defaults.
        if (shortcutSize != null) {
            attributionData.width = shortcutSize.width()
            attributionData.height = shortcutSize.height()
        }

        // Unlike size and location, the remaining fields are assigned even when null, so a null
        // argument overwrites any default.
        attributionData.name = shortcutName

        if (shortcutLocation != null) {
            attributionData.x = shortcutLocation.x
            attributionData.y = shortcutLocation.y
        }

        attributionData.payload = buttonLabel
        attributionData.flag = isEnabled
        attributionData.uri = deeplink

        // The maps are stored as given, not copied, so later changes by the caller are visible
        // through attributionData.
        attributionData.productAttribution = productAttribution
        attributionData.pageAttribution = pageAttribution
        attributionData.shortcutAttribution = shortcutAttribution
        attributionData.componentAttribution = componentAttribution
        attributionData.cartAttribution = cartAttribution

        return attributionData
    }
}
