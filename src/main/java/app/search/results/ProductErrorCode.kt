package app.search.results

/** The error codes of the product and cart services that the product cards tell apart. */
enum class ProductErrorCode(val code: String) {
    ProductOutOfStock("PRODUCT_OUT_OF_STOCK"),
}
