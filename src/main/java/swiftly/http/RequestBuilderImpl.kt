/*
 * Adapts RequestBuilderApi onto one Ktor HttpRequestBuilder, so each call from a request block
 * changes that builder directly before DefaultHttpClient executes it.
 */
package swiftly.http

import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

/**
 * Default implementation of [RequestBuilderApi]
 */
internal class RequestBuilderImpl(
    private val ktorRequestBuilder: HttpRequestBuilder
) : RequestBuilderApi {

    override fun setMethod(method: HttpMethod) {
        // Ktor's method is built from method.value, the method name as text.
        ktorRequestBuilder.method = io.ktor.http.HttpMethod(method.value)
    }

    override fun setBody(value: Any) {
        when (value) {
            is OutgoingContent -> {
                // Prepared content needs no type info
                ktorRequestBuilder.setBody(value)
            }
            else -> {
                // Other values are tagged with type Any, leaving the content negotiation plugin to
                // serialize them.
                val typeInfo = typeOf<Any>()
                ktorRequestBuilder.setBody(value, TypeInfo(Any::class, typeInfo))
            }
        }
    }

    override fun callbacks(): HeaderBuilder {
        return object : HeaderBuilder {
            override fun setContentType() {
                // Prepared content (a multipart form) carries its own type.
                if (ktorRequestBuilder.body is OutgoingContent) return
                // The check reads the body already set, so setBody must come before setContentType
                // for a multipart form to keep its own type.
                ktorRequestBuilder.contentType(ContentType.Application.Json)
            }

            override fun setAccept() {
                ktorRequestBuilder.accept(ContentType.Application.HalJson)
            }

            override fun setHeader(name: String, value: Any?) {
                ktorRequestBuilder.header(name, value)
            }

            override fun setToken(token: String) {
                // Sets Authorization to "Bearer " followed by the token.
                ktorRequestBuilder.bearerAuth(token)
            }
        }
    }

    override fun appendPath(vararg components: String) {
        ktorRequestBuilder.url.appendPathSegments(*components)
    }

    override fun onUploadProgress(monitor: ((Long, Long) -> Unit)?) {
        if (monitor != null) {
            // Only a non-null monitor is registered; an unknown total size reaches it as -1.
            ktorRequestBuilder.onUpload { bytesSent, totalBytes ->
                monitor(bytesSent, totalBytes ?: -1L)
            }
        }
    }

    override fun setAttribute(key: String, value: Any?) {
        // Adds a URL query parameter: key page with value 2 gives page=2 on the request URL.
        ktorRequestBuilder.parameter(key, value)
    }
}
