package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.PointsHistoryResponse
import com.caltano.platform.swiftlyservice.loyalty.model.Reward
import com.caltano.platform.swiftlyservice.loyalty.model.StoreLocationDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import swiftly.http.HttpClient
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod

/**
 * Client for the loyalty rewards routes.
 *
 * @param basePath override the base path of the related service.
 * @param httpClient provide the preconfigured [HttpClient] for your networking configuration.
 * @param authorizedOperationWrapper the authorized operation wrapper used to authorize calls.
 * @param errorHandler the error handler for error handling.
 * @param shouldAuthorize whether requests should be authorized.
 * @param shouldRetry whether failed requests should be retried.
 */
public open class RewardsRoutesApi (

    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    shouldAuthorize: Boolean = false,
    errorHandler: ErrorHandler,
basePath: String? = null,
shouldRetry: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, shouldAuthorize, basePath, shouldRetry) {
    /**
     * Stores near the given location for a customer's reward.
     *
     * @param requestTag tag passed along with the request (optional)
     * @param swiftlyError sent as the "swiftlyerror" query parameter
     * @return [List<StoreLocationDto>]
     */
    public open suspend fun loyaltyRewardsBannerIdCustomerCustomerRewardRewardIdLocationLatitudeLongitudeStoresGet(bannerId: kotlin.String, customer: kotlin.String, latitude: kotlin.Double, longitude: kotlin.Double, rewardId: kotlin.String, requestTag: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        // These GET calls carry no body, so null is passed through to request.
        val localVariableBody: kotlin.Any? = null

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // No extra headers are set for this call.
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        // The flag is always sent, as "true" or "false", even when left at its default.
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

        // Each value is spliced into the path with a plain string template, so it lands in the URL
        // exactly as its toString gives it. A latitude of 47.6 becomes "47.6", but 0.00001 becomes
        // "1.0E-5". No encoding is applied here.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/rewards/{bannerId}/customer/{customer}/reward/{rewardId}/location/{latitude}/{longitude}/stores".replace("{"+"bannerId"+"}", "$bannerId").replace("{"+"customer"+"}", "$customer").replace("{"+"latitude"+"}", "$latitude").replace("{"+"longitude"+"}", "$longitude").replace("{"+"rewardId"+"}", "$rewardId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // The declared return type fixes the type that request decodes into, here a list of
        // StoreLocationDto.
        return request(localVariableConfig, localVariableBody, requestTag)
    }

    /**
     * A customer's reward.
     *
     * @param requestTag tag passed along with the request (optional)
     * @param swiftlyError sent as the "swiftlyerror" query parameter
     * @return [Reward]
     */
    public open suspend fun loyaltyRewardsTenantCustomerCustomerRewardRewardIdGet(customer: kotlin.String, rewardId: kotlin.String, tenant: kotlin.String, requestTag: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

        // tenant comes first in the URL even though its replace runs last. Each placeholder occurs
        // once in the template, so the order of the replace calls does not change the result.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/rewards/{tenant}/customer/{customer}/reward/{rewardId}".replace("{"+"customer"+"}", "$customer").replace("{"+"rewardId"+"}", "$rewardId").replace("{"+"tenant"+"}", "$tenant"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, localVariableBody, requestTag)
    }

    /**
     * A single points history entry of a customer.
     *
     * @param requestTag tag passed along with the request (optional)
     * @param swiftlyError sent as the "swiftlyerror" query parameter
     * @return [PointsHistoryActivityEntryDetail]
     */
    public open suspend fun loyaltyV2LoyaltyRewardsPointsHistoryBannerIdCustomerCustomerEntryEntryIdGet(bannerId: kotlin.String, customer: kotlin.String, entryId: kotlin.String, requestTag: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

        // bannerId, customer and entryId are substituted verbatim. Each placeholder appears once,
        // so substitution order does not matter.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/loyalty/rewards/points/history/{bannerId}/customer/{customer}/entry/{entryId}".replace("{"+"bannerId"+"}", "$bannerId").replace("{"+"customer"+"}", "$customer").replace("{"+"entryId"+"}", "$entryId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, localVariableBody, requestTag)
    }

    /**
     * The points history of a customer.
     *
     * @param requestTag tag passed along with the request (optional)
     * @param swiftlyError sent as the "swiftlyerror" query parameter
     * @return [PointsHistoryResponse]
     */
    public open suspend fun loyaltyV2LoyaltyRewardsPointsHistoryBannerIdCustomerCustomerGet(bannerId: kotlin.String, customer: kotlin.String, requestTag: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

        // Same route as the single-entry call, minus the trailing entry segment.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/loyalty/rewards/points/history/{bannerId}/customer/{customer}".replace("{"+"bannerId"+"}", "$bannerId").replace("{"+"customer"+"}", "$customer"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, localVariableBody, requestTag)
    }

    /**
     * A customer's reward (v2).
     *
     * @param issuedId sent as the "issuedId" query parameter when given (optional)
     * @param requestTag tag passed along with the request (optional)
     * @param swiftlyError sent as the "swiftlyerror" query parameter
     * @return [Reward]
     */
    public open suspend fun loyaltyV2V2LoyaltyRewardsTenantCustomerCustomerRewardRewardIdGet(customer: kotlin.String, rewardId: kotlin.String, tenant: kotlin.String, issuedId: kotlin.String? = null, requestTag: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null

        // Query entries are added only below; the map starts empty on every call.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // issuedId is added only when non-null. An empty string is still sent, as an empty
        // "issuedId" value.
        if (issuedId != null) {
          localVariableQuery["issuedId"] = listOf(issuedId)
        }
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        // swiftlyerror is always present. mutableMapOf keeps insertion order, so issuedId, when
        // given, comes first in the map.
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

        // tenant, customer and rewardId go into the path as given, with no encoding here.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/v2/loyalty/rewards/{tenant}/customer/{customer}/reward/{rewardId}".replace("{"+"customer"+"}", "$customer").replace("{"+"rewardId"+"}", "$rewardId").replace("{"+"tenant"+"}", "$tenant"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, localVariableBody, requestTag)
    }

    /**
     * This wrapper gives the list response a serializer of its own. On the wire it is still the
     * bare JSON array, not an object with a "value" field.
     */
    @Serializable(with = LoyaltyRewardsBannerIdCustomerCustomerRewardRewardIdLocationLatitudeLongitudeStoresGetResponse.Companion::class)
    private class LoyaltyRewardsBannerIdCustomerCustomerRewardRewardIdLocationLatitudeLongitudeStoresGetResponse(
        val value: List<StoreLocationDto>
    ) {
        companion object : KSerializer<LoyaltyRewardsBannerIdCustomerCustomerRewardRewardIdLocationLatitudeLongitudeStoresGetResponse> {
            /**
             * The element serializer is built once in the companion and shared by both directions.
             */
            private val serializer: KSerializer<List<StoreLocationDto>> = ListSerializer(StoreLocationDto.serializer())
            /**
             * Reusing the list's descriptor keeps this type's shape identical to
             * List<StoreLocationDto> for any format that reads descriptors.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            /**
             * Only the inner list is written; the wrapper adds nothing to the output.
             */
            override fun serialize(encoder: Encoder, obj: LoyaltyRewardsBannerIdCustomerCustomerRewardRewardIdLocationLatitudeLongitudeStoresGetResponse) = serializer.serialize(encoder, obj.value)
            /**
             * Decoding expects a JSON array at the top level; an empty array yields an empty list.
             */
            override fun deserialize(decoder: Decoder) = LoyaltyRewardsBannerIdCustomerCustomerRewardRewardIdLocationLatitudeLongitudeStoresGetResponse(serializer.deserialize(decoder))
        }
    }
}
