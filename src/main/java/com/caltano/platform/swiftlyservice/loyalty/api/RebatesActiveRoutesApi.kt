package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.RebatesOrdering
import com.caltano.platform.swiftlyservice.loyalty.model.UsStates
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
import org.openapitools.client.infrastructure.toMultiValue
import swiftly.http.HttpClient

/**
 * Every call here is a GET with requiresAuthentication = false and a swiftlyerror query flag. Constructor
 * arguments reach BaseApiClient in that class's own order, which differs from this signature, so
 * keep them matched by position when editing either side.
 */
open class RebatesActiveRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    forceAcceptHalJson: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    isDebug: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, forceAcceptHalJson, baseUrl, isDebug) {


    /**
    * Get filtered rebate items via bannerId and itemCode
    * 
    * @param bannerId Banner Id
    * @param itemCode UPC code
    * @param ordering Ordering (optional)
    * @param usState US State Id (optional)
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun loyaltyV2RebatesActiveBannerIdItemCodeItemCodeGet(bannerId: kotlin.String, itemCode: kotlin.String, ordering: RebatesOrdering? = null, usState: kotlin.String? = null, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // bannerId and itemCode are each substituted once into their own placeholder; the literal
        // "item_code" segment stays fixed.
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/rebates/active/{bannerId}/item_code/{itemCode}".replace("{" + "bannerId" + "}", bannerId).replace("{" + "itemCode" + "}", itemCode),
            query = mutableMapOf<String,List<String>>().apply {
            // ordering is sent as its toString() text, and only when non-null.
            ordering?.apply { put("ordering", listOf(ordering.toString())) }
            // The query key is lowercase "usstate", unlike the parameter name; null leaves it out.
            usState?.apply { put("usstate", listOf(usState.toString())) }
            // swiftlyerror is always put, "false" included, so it rides on every request from this
            // method.
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        // No request body is passed (type Unit); the response is decoded as a list of
        // RebateActiveDisplay, and the outcome comes back wrapped in Result2.
        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Get rebate data for a banner and lat/long point
    * Input banner id and lat/long point for a store to get a list of rebate data available for them.
    * 
    * @param bannerId ID of Banner
    * @param latitude Latitude (sample: 47.68)
    * @param longitude Longitude (sample: -122.30)
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveBannerIdLocationLatitudeLongitudeListGet(bannerId: kotlin.String, latitude: kotlin.Double, longitude: kotlin.Double, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // Latitude and longitude go into the path through Kotlin's Double.toString, so -122.30
        // becomes "-122.3", and a magnitude below 0.001 switches to exponent form, e.g. 0.0001
        // becomes "1.0E-4".
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{bannerId}/location/{latitude}/{longitude}/list".replace("{" + "bannerId" + "}", bannerId).replace("{" + "latitude" + "}", latitude.toString()).replace("{" + "longitude" + "}", longitude.toString()),
            query = mutableMapOf<String,List<String>>().apply {
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Get rebates by bannerId and storeId
    * 
    * @param bannerId Banner Id
    * @param storeId Store Id
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveBannerIdStoreStoreIdGet(bannerId: kotlin.String, storeId: kotlin.String, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{bannerId}/store/{storeId}".replace("{" + "bannerId" + "}", bannerId).replace("{" + "storeId" + "}", storeId),
            query = mutableMapOf<String,List<String>>().apply {
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        // This lookup decodes a single RebateActiveDisplay, not a list, unlike the other banner
        // routes.
        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Gets a customers active rebates status for different rebates.
    * 
    * @param customer Identifier for the customer
    * @param tenant Identifier for the tenant
    * @param usState ID of State, in US (optional)
    * @param category rebate category (optional)
    * @param status Status of rebate (optional)
    * @param size number of entries to return (optional)
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveTenantCustomerCustomerGet(customer: kotlin.String, tenant: kotlin.String, usState: kotlin.String? = null, category: kotlin.String? = null, status: kotlin.collections.List<kotlin.String>? = null, size: kotlin.Int? = null, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // Optional filters are added only when non-null; each goes out as a single value except
        // status.
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{tenant}/customer/{customer}".replace("{" + "customer" + "}", customer).replace("{" + "tenant" + "}", tenant),
            query = mutableMapOf<String,List<String>>().apply {
            // The key stays lowercase "usstate" even though the parameter is usState.
            usState?.apply { put("usstate", listOf(usState.toString())) }
            category?.apply { put("category", listOf(category.toString())) }
            // The "multi" format gives one query value per list element, so listOf("a", "b") sends
            // status twice. A null list leaves the key out, while an empty list still puts the key
            // with no values.
            status?.apply { put("status", status.toMultiValue("multi")) }
            // Only null drops size; zero is still sent, as "0".
            size?.apply { put("size", listOf(size.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Get customer rebate data for rebate Ids passed in parameters
    * 
    * @param tenant Identifier for the tenant
    * @param customer Local Customer ID
    * @param rebateIds list of rebate ids (optional)
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveTenantCustomerCustomerListGet(tenant: kotlin.String, customer: kotlin.String, rebateIds: kotlin.collections.List<kotlin.String>? = null, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{tenant}/customer/{customer}/list".replace("{" + "tenant" + "}", tenant).replace("{" + "customer" + "}", customer),
            query = mutableMapOf<String,List<String>>().apply {
            // Each id becomes its own rebateIds value. Null omits the key; an empty list still
            // puts it, with no values.
            rebateIds?.apply { put("rebateIds", rebateIds.toMultiValue("multi")) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Get all active rebates
    * 
    * @param tenant Identifier for the tenant
    * @param usState ID of State, in US (optional)
    * @param category rebate category (optional)
    * @param size number of entries to return (optional)
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveTenantGet(tenant: kotlin.String, usState: kotlin.String? = null, category: kotlin.String? = null, size: kotlin.Int? = null, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{tenant}".replace("{" + "tenant" + "}", tenant),
            query = mutableMapOf<String,List<String>>().apply {
            usState?.apply { put("usstate", listOf(usState.toString())) }
            category?.apply { put("category", listOf(category.toString())) }
            // Only null drops size; a zero size is still sent as "0".
            size?.apply { put("size", listOf(size.toString())) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Get rebate data for rebate Ids passed in parameters
    * 
    * @param tenant Identifier for the tenant
    * @param rebateIds list of rebate ids (optional)
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveTenantListGet(tenant: kotlin.String, rebateIds: kotlin.collections.List<kotlin.String>? = null, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{tenant}/list".replace("{" + "tenant" + "}", tenant),
            query = mutableMapOf<String,List<String>>().apply {
            // Same rule as the customer list call: one rebateIds value per id, key omitted only
            // for null.
            rebateIds?.apply { put("rebateIds", rebateIds.toMultiValue("multi")) }
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Get rebate data with customer status for rebate Id passed in parameters
    * 
    * @param customer Identifier for the customer
    * @param rebateId Identifier for the rebate to query
    * @param tenant Identifier for the tenant
    * @param identityJwt JWT (optional)
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveTenantRebateIdCustomerGet(customer: kotlin.String, rebateId: kotlin.String, tenant: kotlin.String, identityJwt: kotlin.String? = null, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{tenant}/{rebateId}/{customer}".replace("{" + "customer" + "}", customer).replace("{" + "rebateId" + "}", rebateId).replace("{" + "tenant" + "}", tenant),
            query = mutableMapOf<String,List<String>>().apply {
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            headers = mutableMapOf<String,String>().apply {
            // The identity header is added only when identityJwt is non-null; otherwise the
            // headers map stays empty.
            identityJwt?.apply { put("JWT (identity)", identityJwt.toString()) }
        },
            requiresAuthentication = false
        )

        // Decodes one RebateActiveDisplay rather than a list, since the path names a single
        // rebate.
        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Get rebate by rebate Id
    * 
    * @param rebateId Rebate Id
    * @param tenant Identifier for the tenant
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveTenantRebateIdGet(rebateId: kotlin.String, tenant: kotlin.String, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{tenant}/{rebateId}".replace("{" + "rebateId" + "}", rebateId).replace("{" + "tenant" + "}", tenant),
            query = mutableMapOf<String,List<String>>().apply {
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        // Single-object decode, matching the one rebateId in the path.
        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Gets customers active rebates by state.
    * 
    * @param customer Identifier for the customer
    * @param tenant Identifier for the tenant
    * @param usstate ID of State, in US
    * @param identityJwt JWT (optional)
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveTenantStateUsstateCustomerCustomerGet(customer: kotlin.String, tenant: kotlin.String, usstate: UsStates, identityJwt: kotlin.String? = null, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // The state segment is the UsStates value's toString() text, so the path depends on that
        // enum's string form.
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{tenant}/state/{usstate}/customer/{customer}".replace("{" + "customer" + "}", customer).replace("{" + "tenant" + "}", tenant).replace("{" + "usstate" + "}", usstate.toString()),
            query = mutableMapOf<String,List<String>>().apply {
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            headers = mutableMapOf<String,String>().apply {
            // Header added only for a non-null identityJwt, as in the single-rebate customer
            // lookup.
            identityJwt?.apply { put("JWT (identity)", identityJwt.toString()) }
        },
            requiresAuthentication = false
        )

        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    /**
    * Get active rebate data by usstate
    * 
    * @param tenant Identifier for the tenant
    * @param usstate ID of State, in US
    * @param authName name of the auth scheme to use
    * @param swiftlyError  (optional, default to false)
    */
  
     open suspend fun rebatesActiveTenantStateUsstateGet(tenant: kotlin.String, usstate: UsStates, authName: kotlin.String? = null, swiftlyError: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // usstate enters the path through UsStates.toString(), as in the customer-by-state call.
        val localVariableRequestConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/active/{tenant}/state/{usstate}".replace("{" + "tenant" + "}", tenant).replace("{" + "usstate" + "}", usstate.toString()),
            query = mutableMapOf<String,List<String>>().apply {
            put("swiftlyerror", listOf(swiftlyError.toString()))
        },
            requiresAuthentication = false
        )

        val localVariableResponse = request(localVariableRequestConfig, null, authName)
        
        return localVariableResponse
        
    }

    // Wraps a JSON array body as a list of active rebates
    @Serializable(with = RebatesActiveTenantCustomerCustomerListGetResponse.Companion::class)
    private class RebatesActiveTenantCustomerCustomerListGetResponse(val value: List<RebateActiveDisplay>) {
        /**
         * The descriptor is the list's own, so this wrapper reads and writes a bare JSON array
         * such as [{...},{...}], never an object with a "value" field.
         */
        companion object : KSerializer<RebatesActiveTenantCustomerCustomerListGetResponse> {
            private val serializer: KSerializer<List<RebateActiveDisplay>> = ListSerializer(RebateActiveDisplay.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, obj: RebatesActiveTenantCustomerCustomerListGetResponse) = serializer.serialize(encoder, obj.value)
            override fun deserialize(decoder: Decoder) = RebatesActiveTenantCustomerCustomerListGetResponse(serializer.deserialize(decoder))
        }
    }

    // Wraps a JSON array body as a list of active rebates
    @Serializable(with = RebatesActiveTenantListGetResponse.Companion::class)
    private class RebatesActiveTenantListGetResponse(val value: List<RebateActiveDisplay>) {
        /**
         * Same bare-array form as the customer-list wrapper above; only the wrapped type differs.
         */
        companion object : KSerializer<RebatesActiveTenantListGetResponse> {
            private val serializer: KSerializer<List<RebateActiveDisplay>> = ListSerializer(RebateActiveDisplay.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, obj: RebatesActiveTenantListGetResponse) = serializer.serialize(encoder, obj.value)
            override fun deserialize(decoder: Decoder) = RebatesActiveTenantListGetResponse(serializer.deserialize(decoder))
        }
    }
}
