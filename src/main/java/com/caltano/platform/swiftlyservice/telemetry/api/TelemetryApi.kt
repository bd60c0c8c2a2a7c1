/*
 * Client for two telemetry HTTP endpoints, built on BaseApiClient. `log` posts a batch of events,
 * and `metadata` asks for the metadata of one client ID. Each method fills a query map and an
 * empty header map, then puts them with the HTTP method and path into a RequestConfig. It hands
 * that config, a body and the optional authHeader to an inherited call and returns the resulting
 * Result2 as it is. Both methods set `requiresAuthentication = false` in their config, and the
 * calls keep no state of their own between them.
 */
package com.caltano.platform.swiftlyservice.telemetry.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.telemetry.model.TelemetryEvent
import com.caltano.platform.swiftlyservice.telemetry.model.TelemetryMetadata
import swiftly.http.HttpClient
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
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
 * The constructor arguments go unchanged to BaseApiClient, but in a different order from this
 * parameter list, so check the order when adding or moving parameters.
 */
@Suppress("WeakerAccess")
open class TelemetryApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    requiresAuth: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    useTokenRefresh: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, requiresAuth, basePath, useTokenRefresh) {
    /**
     * Logs telemetry events.
     *
     * @param request list of telemetry events to log.
     * @param swiftlyerror (optional, default to false)
     * @return [Result2<Unit>]
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun log(
        request: List<TelemetryEvent>,
        authHeader: String? = null,
        swiftlyerror: Boolean = false
    ): Result2<ApiHttpResponse> {
        // The body is the LogRequest wrapper rather than the bare list, so the serializer used is
        // LogRequest's companion object below.
        val localVariableBody = LogRequest(request)
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The Boolean is sent as query text, so the default call produces `swiftlyerror=false` and
        // passing true produces `swiftlyerror=true`.
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyerror")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/api/telemetry/log",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // `jsonRequest` is used here because this call has a serialized body, while `metadata`
        // uses `request` with a null body.
        val response =
            jsonRequest(localVariableConfig, localVariableBody, authHeader)
        return response
    }

    // Wraps the event list so that it is serialized as a plain list.
    @Serializable(LogRequest.Companion::class)
    private class LogRequest(val value: List<TelemetryEvent>) {
        /**
         * The companion object is itself the serializer, and its descriptor, serialize and
         * deserialize all hand off to one ListSerializer. The wire shape is therefore exactly a
         * List<TelemetryEvent>, for example
         * `[{"eventType":"x","properties":[{"name":"a","value":"b"}]}]`.
         */
        companion object : KSerializer<LogRequest> {
            private val serializer: KSerializer<List<TelemetryEvent>> = ListSerializer(TelemetryEvent.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, obj: LogRequest) = serializer.serialize(encoder, obj.value)
            /**
             * Decoding reads the same list shape and wraps the result again, so encoding and then
             * decoding gives back an equal event list.
             */
            override fun deserialize(decoder: Decoder) = LogRequest(serializer.deserialize(decoder))
        }
    }

    /**
     * Get basic telemetry metadata; client ID and whether logging is enabled.
     *
     * @param clientId
     * @param swiftlyerror (optional, default to false)
     * @return [Result2<TelemetryMetadata?>]
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun metadata(
        clientId: String,
        authHeader: String? = null,
        swiftlyerror: Boolean = false
    ): Result2<ApiHttpResponse> {
        // This GET request carries no body, so everything the server needs travels in the query
        // string.
        val localVariableBody: Any? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        if (clientId != null) {
            // The client ID is sent as given, so "abc" becomes `clientId=abc` next to
            // `swiftlyerror`.
            localVariableQuery["clientId"] = listOf("$clientId")
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyerror")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/api/telemetry/metadata",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // The raw ApiHttpResponse result is returned, and it is not decoded into TelemetryMetadata
        // in this method.
        val response = request(localVariableConfig, localVariableBody, authHeader)

        return response
    }
}
