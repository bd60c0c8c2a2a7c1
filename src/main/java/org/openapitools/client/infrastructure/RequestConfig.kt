/*
 * Holds one request's method, path, headers, query and body; BaseApiClient reads the method, path,
 * headers and query from it.
 */
package org.openapitools.client.infrastructure

data class RequestConfig(
    val method: RequestMethod,
    val path: String,
    val headers: Map<String, String> = mutableMapOf(),
    val params: Map<String, List<String>> = mutableMapOf(),
    val query: Map<String, List<String>> = mutableMapOf(),
    val requiresAuthentication: Boolean = false,
    val body: Any? = null
)
