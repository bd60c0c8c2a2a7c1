package app.productcarousel

import app.viewmodel.ScreenArguments

/** The product carousel's arguments: the UPCs of the products to show. */
data class ProductCarouselEvent(val upcs: List<String>) : ScreenArguments
