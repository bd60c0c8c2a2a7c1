/*
 * External events for a points chiclet click: one carries no data, the other carries a URL string.
 */
package wallet

import app.viewmodel.ExternalEvent

internal sealed class PointsChicletAction : ExternalEvent {
    internal data object DidClickPointsChicletWithSwiftlyPointSystem : PointsChicletAction()
    internal data class DidClickPointsChicletWithExternalUrl(val url: String) : PointsChicletAction()
}
