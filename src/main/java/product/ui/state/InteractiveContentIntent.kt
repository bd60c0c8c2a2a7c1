package product.ui.state

import app.viewmodel.ViewModelAction

sealed class InteractiveContentIntent : ViewModelAction {
    /** A featured card was pressed; [id] is the card's. */
    data class ItemClicked(val id: String) : InteractiveContentIntent()
}
