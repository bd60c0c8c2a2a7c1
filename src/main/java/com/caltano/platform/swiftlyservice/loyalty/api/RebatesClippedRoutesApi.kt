/*
 * Wraps three HTTP endpoints under /rebates/clipped for one tenant and customer: list clipped
 * rebates, clip a list of ids, and list redeemed clips. Each method builds a query map, an
 * optional header map and a RequestConfig. It then passes them to a helper inherited from
 * BaseApiClient and returns that helper's Result2. Only the POST sends a body, which is the
 * private wrapper class around the id list.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.loyalty.model.ClipSource
import swiftly.http.HttpClient
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * The constructor arguments go straight to BaseApiClient, reordered to match its parameters. The
 * class has no fields of its own, so calls share only that base.
 */
open class RebatesClippedRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableRetry: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    enableLogging: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableRetry, basePath, enableLogging) {
    /**
     * This GET lists the customer's clipped rebates. Path values are inserted as the caller gives
     * them, so tenant "t1" and customer "c9" give /rebates/clipped/t1/customer/c9.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun rebatesClippedTenantCustomerCustomerGet(
        customer: String,
        tenant: String,
        jwt: String? = null,
        authName: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The identity header is set only when jwt is non-null. With null, this method adds no
        // headers.
        jwt?.apply { localVariableHeaders["JWT (identity)"] = this.toString() }
        // swiftlyerror is always sent as the text of the flag, so the default sends
        // swiftlyerror=false.
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/clipped/{tenant}/customer/{customer}".replace("{" + "customer" + "}", "$customer").replace("{" + "tenant" + "}", "$tenant"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, null, authName)
    }

    /**
     * This POST clips the given ids for the customer. It uses the same path as the GET above, so
     * the method alone tells the two apart.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun rebatesClippedTenantCustomerCustomerPost(
        customer: String,
        tenant: String,
        clipIds: kotlin.collections.List<kotlin.String>,
        jwt: String? = null,
        source: ClipSource? = null,
        authName: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        // Wraps clipIds so the body is encoded as the list itself: ["a","b"] is sent as ["a","b"],
        // not as an object with a value field. An empty list sends [].
        val localVariableBody = RebatesClippedTenantCustomerCustomerPostRequest(clipIds)

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // clipSource is added only when a source is given, using its string form. A null source
        // leaves the parameter out.
        if (source != null) {
            localVariableQuery["clipSource"] = listOf("$source")
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        jwt?.apply { localVariableHeaders["JWT (identity)"] = this.toString() }
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/rebates/clipped/{tenant}/customer/{customer}".replace("{" + "customer" + "}", "$customer").replace("{" + "tenant" + "}", "$tenant"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // Unlike the two GETs, which pass a null body to request, this call passes the wrapped ids
        // to jsonRequest.
        return jsonRequest(localVariableConfig, localVariableBody, authName)
    }

    /**
     * Lists redeemed clips on the same path with /redeemed appended. Header and flag handling
     * match the first GET.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun rebatesClippedTenantCustomerCustomerRedeemedGet(
        customer: String,
        tenant: String,
        jwt: String? = null,
        authName: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        jwt?.apply { localVariableHeaders["JWT (identity)"] = this.toString() }
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/clipped/{tenant}/customer/{customer}/redeemed".replace("{" + "customer" + "}", "$customer").replace("{" + "tenant" + "}", "$tenant"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, null, authName)
    }

    // Serialized as a bare JSON array of clip ids
    @Serializable(with = RebatesClippedTenantCustomerCustomerPostRequest.Companion::class)
    private class RebatesClippedTenantCustomerCustomerPostRequest(val value: List<String>) {
        /**
         * The companion is the serializer named in the annotation, and it hands every step to a
         * list-of-strings serializer.
         */
        companion object : KSerializer<RebatesClippedTenantCustomerCustomerPostRequest> {
            private val serializer: KSerializer<List<String>> = ListSerializer(String.serializer())
            /**
             * Reusing the list's descriptor makes formats treat this type as a list, not as a
             * class with fields.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder): RebatesClippedTenantCustomerCustomerPostRequest =
                RebatesClippedTenantCustomerCustomerPostRequest(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, obj: RebatesClippedTenantCustomerCustomerPostRequest) =
                serializer.serialize(encoder, obj.value)
        }
    }
}
