package product.ui.state

import app.viewmodel.ExternalEvent

/** What the interactive content tells its host. */
sealed class InteractiveContentEvent : ExternalEvent {
    /** A featured card was pressed: the host opens its external link. */
    data class ContentClicked(val id: String, val url: String) : InteractiveContentEvent()
    data class ContentViewed(val id: String) : InteractiveContentEvent()
}
