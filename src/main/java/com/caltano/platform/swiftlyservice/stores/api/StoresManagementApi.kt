/*
 * Builds two management requests for stores: a GET for the store schema and a POST that submits a
 * list of JsonNode values for verification. Each method fills a query map with the swiftlyerror
 * flag and leaves the header map empty. It then passes a RequestConfig, with the optional
 * authorization value, to a helper inherited from BaseApiClient. For the POST, the list is first
 * wrapped in a private class whose hand-written serializer encodes it as a bare array, not as an
 * object with a value field.
 */
package com.caltano.platform.swiftlyservice.stores.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.stores.model.JsonNode
import swiftly.http.HttpClient
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

open class StoresManagementApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    throwOnError: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    cacheResponses: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, throwOnError, basePath, cacheResponses) {
    
    /**
    * Get store schema.
    * @param authorization  (optional)
    * @param swiftlyerror  (optional, default to false)
    */
    open suspend fun storeApiV2ManagementStoresSchemaGet(authorization: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        }

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/store/api/v2/management/stores/schema",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // A null body is passed because the schema GET carries no payload.
        return request(localVariableConfig, null, authorization)
    }

    /**
    * Verify stores.
    * @param requestBody A list of JSON objects to be verified.
    * @param authorization  (optional)
    * @param swiftlyerror  (optional, default to false)
    */
    open suspend fun storeApiV2ManagementStoresVerifyPost(requestBody: kotlin.collections.List<JsonNode>, authorization: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // Wrapping the list hands jsonRequest one object whose companion serializer emits only the
        // list, so an input of two nodes encodes as a two-element array.
        val localVariableBody = StoreApiV2ManagementStoresVerifyPostRequest(requestBody)
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        }

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/store/api/v2/management/stores/verify",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return jsonRequest(localVariableConfig, localVariableBody, authorization)
    }

    /**
     * The with argument names the companion, which itself implements KSerializer, so that
     * hand-written serializer is used instead of a generated one.
     */
    @Serializable(with = StoreApiV2ManagementStoresVerifyPostRequest.Companion::class)
    private class StoreApiV2ManagementStoresVerifyPostRequest(`value`: kotlin.collections.List<JsonNode>) {

        val `value`: kotlin.collections.List<JsonNode>

        /**
         * The property is declared without an initializer, so the constructor argument of the same
         * name is copied into it here.
         */
        init {
            this.`value` = `value`
        }

        companion object : KSerializer<StoreApiV2ManagementStoresVerifyPostRequest> {

            /**
             * Each element is encoded by JsonNode's own serializer, and ListSerializer adds only
             * the list framing around them.
             */
            private val serializer: KSerializer<kotlin.collections.List<JsonNode>> = ListSerializer(JsonNode.serializer())

            /**
             * Reusing the list descriptor makes the wrapper describe itself as a plain list, which
             * keeps the wrapper out of the encoded form.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, obj: StoreApiV2ManagementStoresVerifyPostRequest) = serializer.serialize(encoder, obj.`value`)
            /**
             * Decoding is the reverse: a list of nodes is read and then wrapped, so an empty list
             * yields a wrapper holding an empty list.
             */
            override fun deserialize(decoder: Decoder): StoreApiV2ManagementStoresVerifyPostRequest = StoreApiV2ManagementStoresVerifyPostRequest(
                serializer.deserialize(decoder)
            )
        }
    }
    

}
