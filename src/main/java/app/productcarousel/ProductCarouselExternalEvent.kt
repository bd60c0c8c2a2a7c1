package app.productcarousel

import app.viewmodel.ExternalEvent

/** What the product carousel tells its holder. */
sealed class ProductCarouselExternalEvent : ExternalEvent {
    data class ProductSelected(val productId: String) : ProductCarouselExternalEvent()
}
