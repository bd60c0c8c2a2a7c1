package swiftly.http

/**
 * Extension functions for easier header management
 */
fun HeaderBuilder.addHeaders(commonHeaders: Map<String, String?>) {
    // A null value becomes the text "null" through toString(). Headers are set in map iteration
    // order.
    commonHeaders.forEach { (key, value) ->
        setHeader(key, value.toString())
    }
}
