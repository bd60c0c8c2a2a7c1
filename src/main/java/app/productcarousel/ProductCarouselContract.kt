package app.productcarousel

import app.viewmodel.ChildKey

/** The product carousel child: it shows the products of the UPCs it is handed. */
interface ProductCarouselContract : ChildKey {
    fun sendIntent(intent: ProductCarouselAction)
}
