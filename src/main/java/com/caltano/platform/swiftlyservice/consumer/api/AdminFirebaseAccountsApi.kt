/*
 * Wraps the admin firebase-accounts testing endpoint, turning Kotlin arguments into RequestConfig
 * objects for the inherited BaseApiClient helpers. Both calls use the same path and differ by
 * method: POST can carry a TestingNewData body through jsonRequest, while GET sends no body
 * through request. Each call needs authentication, sends no headers of its own and returns a
 * Result2 holding the raw ApiHttpResponse, so the caller decodes the payload.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.consumer.model.TestingDTO
import com.caltano.platform.swiftlyservice.consumer.model.TestingNewData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class AdminFirebaseAccountsApi(
    authorizationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableLogging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    requiresAuth: Boolean = false,
) : BaseApiClient(authorizationWrapper, errorHandler, httpClient, enableLogging, baseUrl, requiresAuth) {

    /**
     * testingResourceCreate
     * Create a new testing resource.
     *
     * @param apiKey  (optional)
     * @param testingNewData  (optional)
     * @param logMeta  (optional) (default to false)
     */
    open suspend fun testingResourceCreate(
        apiKey: kotlin.String? = null,
        testingNewData: TestingNewData? = null,
        clientId: String? = null,
        logMeta: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {

        @Suppress("UNCHECKED_CAST")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/api/testing/admin/firebase-accounts",
            query = mutableMapOf<String, List<String>>().apply {
                // apiKey is added to the query only when it is non-null, so a null key is left out
                // entirely instead of being sent as an empty value; for example, apiKey "k1"
                // yields apiKey=[k1].
                apiKey?.let { put("apiKey", listOf("$it")) }
                // The swiftlyerror entry is always sent, carrying logMeta as the text "true" or
                // "false"; with the default it becomes swiftlyerror=[false].
                put("swiftlyerror", listOf("${logMeta}"))
            },
            headers = mutableMapOf(),
            requiresAuthentication = true
        )

        // The body and clientId go to jsonRequest unchanged, including when testingNewData is
        // null.
        return jsonRequest(localVariableConfig, testingNewData, clientId)
    }

    /**
     * Serializer wrapper for a list of [TestingDTO].
     */
    @Serializable(with = TestingResourceGetResponse.Companion::class)
    private class TestingResourceGetResponse(val value: List<TestingDTO>) {
        /**
         * The companion is itself the KSerializer, and it hands every step to a ListSerializer of
         * TestingDTO. A bare JSON array therefore decodes straight into the wrapper and encodes
         * back as the same array, with no extra object layer around value.
         */
        companion object : KSerializer<TestingResourceGetResponse> {
            private val serializer = ListSerializer(TestingDTO.serializer())
            /**
             * Reusing the list's descriptor makes the wrapper look exactly like a list to the
             * serialization format.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, obj: TestingResourceGetResponse) {
                serializer.serialize(encoder, obj.value)
            }

            override fun deserialize(decoder: Decoder): TestingResourceGetResponse {
                return TestingResourceGetResponse(serializer.deserialize(decoder))
            }
        }

    }

    /**
     * testingResourceGet
     * List all testing resources.
     *
     * @param logMeta  (optional) (default to false)
     */
    open suspend fun testingResourceGet(clientId: String? = null, logMeta: kotlin.Boolean = false): Result2<ApiHttpResponse> {

        @Suppress("UNCHECKED_CAST")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/api/testing/admin/firebase-accounts",
            query = mutableMapOf<String, List<String>>().apply {
                put("swiftlyerror", listOf("${logMeta}"))
            },
            headers = mutableMapOf(),
            requiresAuthentication = true
        )

        // No body is sent, so the plain request helper is used rather than jsonRequest.
        return request(localVariableConfig, null, clientId)
    }

}
