package swiftly.http

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Default implementation of [RequestBuilderApi]
 */
internal class RequestBuilderImpl(
    private val ktorRequestBuilder: vm.d_2
) : RequestBuilderApi {

    override fun setMethod(method: HttpMethod) {
        // The method's value string is passed through unchanged.
        ktorRequestBuilder.n(Am.V_2(method.value))
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun setBody(value: Any) {
        when (value) {
            is Bm.c_2 -> {
                // Prepared content needs no type info
                ktorRequestBuilder.j(value)
                ktorRequestBuilder.k(null)
            }
            else -> {
                // Type info is always built for Any, whatever the runtime class of value.
                ktorRequestBuilder.j(value)
                val typeInfo = typeOf<Any>()
                ktorRequestBuilder.k(
                    Mm.b_2.c(
                        typeInfo.javaType,
                        Any::class,
                        typeInfo
                    )
                )
            }
        }
    }

    override fun callbacks(): HeaderBuilder {
        return object : HeaderBuilder {
            override fun setContentType() {
                vm.k_2.a(ktorRequestBuilder, Am.d_2.a_2.a.a())
            }

            override fun setAccept() {
                Am.U_2.e(ktorRequestBuilder, Am.d_2.a_2.a.b())
            }

            override fun setHeader(name: String, value: Any?) {
                // A null value is passed through as is.
                vm.k_2.c(ktorRequestBuilder, name, value)
            }

            override fun setToken(token: String) {
                vm.k_2.b(ktorRequestBuilder, token)
            }
        }
    }

    override fun appendPath(vararg components: String) {
        // Components are appended to the URL path in the given order.
        Am.m0_2.j(ktorRequestBuilder.i(), *components)
    }

    override fun onUploadProgress(monitor: ((Long, Long) -> Unit)?) {
        // A null monitor leaves no upload progress callback installed.
        if (monitor != null) {
            pm.b_2.c(ktorRequestBuilder) { bytesSent, totalBytes ->
                monitor(bytesSent, totalBytes)
            }
        }
    }

    override fun setAttribute(key: String, value: Any?) {
        vm.k_2.d(ktorRequestBuilder, key, value)
    }
}
