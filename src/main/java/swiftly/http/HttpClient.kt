package swiftly.http

/**
 * The transport under the platform clients: one call sends one request to [url], configured by [block].
 */
interface HttpClient {
    suspend fun request(url: String, block: RequestBuilderApi.() -> Unit): ApiHttpResponse
}

/** Configures one request: method, body, headers, path segments, query parameters, upload progress. */
interface RequestBuilderApi {
    fun setMethod(method: HttpMethod)
    fun setBody(value: Any)
    fun callbacks(): HeaderBuilder
    fun appendPath(vararg components: String)
    fun onUploadProgress(monitor: ((Long, Long) -> Unit)?)
    fun setAttribute(key: String, value: Any?)
}

interface HeaderBuilder {
    fun setContentType()
    fun setAccept()
    fun setHeader(name: String, value: Any?)
    fun setToken(token: String)
}

enum class HttpMethod(val value: String) {
    Get("GET"),
    Post("POST"),
    Put("PUT"),
    Patch("PATCH"),
    Delete("DELETE"),
}
