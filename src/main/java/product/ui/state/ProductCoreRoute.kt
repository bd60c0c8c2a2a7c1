package product.ui.state

/** Which product card a product component shows (the routes its callers name). */
enum class ProductCoreRoute {
    ProductCore,
    HProductCard,
    VProductCard,
}
