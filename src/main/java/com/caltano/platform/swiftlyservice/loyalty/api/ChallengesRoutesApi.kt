/*
 * Turns calls into HTTP requests against the /challenges endpoints, as suspend methods on top of
 * BaseApiClient. Each public method takes the same steps: it builds a fresh query map and an empty
 * header map, and adds the swiftlyerror flag (plus limit where offered). It then fills the URL
 * template by plain string replacement, packs everything into a RequestConfig, and hands that to
 * the inherited request or jsonRequest along with authName. The methods keep no state between
 * calls. The private classes at the end each wrap a list of DTOs in a serializer that reads and
 * writes a bare JSON array.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import com.caltano.platform.swiftlyservice.loyalty.model.ActivateChallengeRequest
import com.caltano.platform.swiftlyservice.loyalty.model.DisplayChallenge
import com.caltano.platform.swiftlyservice.loyalty.model.StoreLocationDto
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
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod

/**
 * The constructor arguments go straight to BaseApiClient and none is kept as a property here. So
 * the swiftlyError given here is separate from the per-call swiftlyError parameter that each
 * method writes into the query. The class and all its methods are open, so a subclass or test
 * double can replace single endpoints.
 */
open class ChallengesRoutesApi(
	authorizedOperationWrapper: AuthorizedOperationWrapper?,
	httpClient: HttpClient,
	swiftlyError: Boolean = false,
	errorHandler: ErrorHandler,
	basePath: String? = null,
	isLoggingEnabled: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, basePath, isLoggingEnabled) {

  /**
    * Get Stores for qualifying a challenge
    * Get list of stores for the challenge near a location.
    *
    * @param bannerId 
    * @param challengeId 
    * @param latitude 
    * @param longitude 
    * @return[List<StoreLocationDto>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun challengesBannerIdChallengeChallengeIdLocationLatitudeLongitudeStoresGet(bannerId: kotlin.String, challengeId: kotlin.String, latitude: kotlin.Double, longitude: kotlin.Double, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           // A new map is built on every call, so concurrent calls on one instance never share
           // query state. Values are lists, so one key could carry several values.
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // This flag is always sent, even when false. It reads the method parameter, not the
           // constructor argument, rendered as text, so swiftlyError = false gives
           // swiftlyerror=false.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // Each placeholder is replaced by the string form of its argument, and Doubles use
           // Kotlin's toString. For example, bannerId b1, challengeId c9, latitude 37.0 and
           // longitude -122.4 give /challenges/b1/challenge/c9/location/37.0/-122.4/stores.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/challenge/{challengeId}/location/{latitude}/{longitude}/stores".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "challengeId" + "}", "$challengeId").replace("{" + "latitude" + "}", "$latitude").replace("{" + "longitude" + "}", "$longitude"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // No body is sent. Because the method has an expression body, its return type is
           // inferred from this last line of run, so callers get whatever the inherited request
           // returns.
           request(localVariableConfig, null, authName)
        }

  /**
    * Get Customer Challenge Details
    * Get challenge details for a customer
    *
    * @param bannerId 
    * @param challengeId 
    * @param customer the identifier for a customer
    * @return[DisplayChallenge]
    */
    open suspend fun challengesBannerIdChallengeIdCustomerCustomerDetailsGet(bannerId: kotlin.String, challengeId: kotlin.String, customer: kotlin.String, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           // These are rebuilt per call, as in every method here, so nothing carries over from a
           // previous request.
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // Here the challenge id follows the banner directly, without the literal challenge
           // segment used by the store lookup above. For example, b1, c9 and customer u7 give
           // /challenges/b1/c9/customer/u7/details.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/{challengeId}/customer/{customer}/details".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "challengeId" + "}", "$challengeId").replace("{" + "customer" + "}", "$customer"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // authName is forwarded even though the config marks the call as not requiring
           // authentication; how the two interact is left to request.
           request(localVariableConfig, null, authName)
        }

  /**
    * Get Challenge Details
    * Challenge and its details.
    *
    * @param bannerId 
    * @param challengeId 
    * @return[DisplayChallenge]
    */
    open suspend fun challengesBannerIdChallengeIdDetailsGet(bannerId: kotlin.String, challengeId: kotlin.String, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // As in every method, the caller's swiftlyError decides the flag, and the default false
           // is still written out.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // There are only two placeholders, so bannerId b1 and challengeId c9 give
           // /challenges/b1/c9/details.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/{challengeId}/details".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "challengeId" + "}", "$challengeId"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // The same bodiless GET dispatch as the other reads, with no customer in the path.
           request(localVariableConfig, null, authName)
        }

  /**
    * Activate a challenge for a customer
    * Sends a JSON body to activate a challenge for a customer
    *
    * @param bannerId
    * @param customer the identifier for a customer
    * @param activateChallengeRequest optional payload for activating challenges
    * @return[Unit]
    */
    open suspend fun challengesBannerIdCustomerCustomerActivatePost(bannerId: kotlin.String, customer: kotlin.String, activateChallengeRequest: ActivateChallengeRequest? = null, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // This is set before the config is built because RequestConfig takes the map as it
           // stands.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // This is the only POST in the class. Its path holds no challengeId, so beyond the path
           // and swiftlyerror, the only data this call carries is the optional body. For example,
           // b1 and u7 give /challenges/b1/customer/u7/activate.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.POST,
               path = "/challenges/{bannerId}/customer/{customer}/activate".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customer" + "}", "$customer"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // jsonRequest receives the optional ActivateChallengeRequest as the body. With the
           // default null the call still goes out, and the header map passed in is empty, so no
           // content type is set in this method.
           jsonRequest(localVariableConfig, activateChallengeRequest, authName)
        }

  /**
    * Get Stores for qualifying a challenge
    * Get list of stores for the challenge near a location for a customer.
    *
    * @param bannerId 
    * @param challengeId 
    * @param customer the identifier for a customer
    * @param latitude 
    * @param longitude 
    * @return[List<StoreLocationDto>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun challengesBannerIdCustomerCustomerChallengeChallengeIdLocationLatitudeLongitudeStoresGet(bannerId: kotlin.String, challengeId: kotlin.String, customer: kotlin.String, latitude: kotlin.Double, longitude: kotlin.Double, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // The flag is sent the same way here as in the non-customer store lookup, so both can
           // be switched per call.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // This template has five placeholders. For example, b1, customer u7, challenge c9,
           // latitude 37.0 and longitude -122.4 give
           // /challenges/b1/customer/u7/challenge/c9/location/37.0/-122.4/stores.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/customer/{customer}/challenge/{challengeId}/location/{latitude}/{longitude}/stores".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "challengeId" + "}", "$challengeId").replace("{" + "customer" + "}", "$customer").replace("{" + "latitude" + "}", "$latitude").replace("{" + "longitude" + "}", "$longitude"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // No body is sent; the result comes from the inherited request, as in the other
           // lookups.
           request(localVariableConfig, null, authName)
        }

  /**
    * Fetch all challenges for a customer
    *
    * @param bannerId
    * @param customer the identifier for a customer
    * @param limit the maximum number of challenges to return (optional)
    * @return[List<DisplayChallenge>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun challengesBannerIdCustomerCustomerListGet(bannerId: kotlin.String, customer: kotlin.String, limit: kotlin.Int? = null, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
            // apply runs only when limit is non-null, so leaving it null keeps the key out of the
            // query. Inside the block, "$limit" reads the outer parameter, which is the same value
            // as this. So limit = 20 adds limit=20, and limit = 0 still adds limit=0.
            limit?.apply { localVariableQuery["limit"] = listOf("$limit") }
           val localVariableHeaders = mutableMapOf<String, String>()

           // This is added after limit, so the map holds at most two keys here: limit, if given,
           // and swiftlyerror.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // For example, b1 and u7 give /challenges/b1/customer/u7/list, with the query carried
           // separately in the config rather than appended to this string.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/customer/{customer}/list".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customer" + "}", "$customer"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // The limit entry, when present, travels only through the query map in the config.
           request(localVariableConfig, null, authName)
        }

  /**
    * Fetch challenges near a location for a customer
    *
    * @param bannerId
    * @param customer the identifier for a customer
    * @param latitude latitude of the location
    * @param longitude longitude of the location
    * @return[List<DisplayChallenge>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun challengesBannerIdCustomerCustomerLocationLatitudeLongitudeListGet(bannerId: kotlin.String, customer: kotlin.String, latitude: kotlin.Double, longitude: kotlin.Double, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // The flag is the only query entry here; location goes in the path, not the query.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // Coordinates are path segments, so 37.5 and -122.25 yield
           // /challenges/b1/customer/u7/location/37.5/-122.25/list.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/customer/{customer}/location/{latitude}/{longitude}/list".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customer" + "}", "$customer").replace("{" + "latitude" + "}", "$latitude").replace("{" + "longitude" + "}", "$longitude"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // The same dispatch as the other customer list calls; only the path differs.
           request(localVariableConfig, null, authName)
        }

  /**
    * Fetch challenges for a specific store for a customer
    *
    * @param bannerId
    * @param customer the identifier for a customer
    * @param storeId 
    * @return[List<DisplayChallenge>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun challengesBannerIdCustomerCustomerStoreStoreIdListGet(bannerId: kotlin.String, customer: kotlin.String, storeId: kotlin.String, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // The flag is added the same way for the store-scoped lookup.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // The store id is placed after the literal store segment, so b1, u7 and s42 give
           // /challenges/b1/customer/u7/store/s42/list.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/customer/{customer}/store/{storeId}/list".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customer" + "}", "$customer").replace("{" + "storeId" + "}", "$storeId"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // No body is sent; a GET like the other list calls.
           request(localVariableConfig, null, authName)
        }

  /**
    * Fetch Banner challenges
    * Fetch Banner challenges and their details
    *
    * @param bannerId 
    * @return[List<DisplayChallenge>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun challengesBannerIdGet(bannerId: kotlin.String, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // Even this simplest call carries the swiftlyerror flag.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // This is the shortest template, so bannerId b1 gives /challenges/b1.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}".replace("{" + "bannerId" + "}", "$bannerId"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // No body is sent; the result type follows from request, as elsewhere.
           request(localVariableConfig, null, authName)
        }

  /**
    * Fetch Challenges near a location
    * Fetch Banner challenges and their details near a location
    *
    * @param bannerId 
    * @param latitude latitude of the location
    * @param longitude longitude of the location
    * @return[List<DisplayChallenge>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun challengesBannerIdLocationLatitudeLongitudeListGet(bannerId: kotlin.String, latitude: kotlin.Double, longitude: kotlin.Double, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // Only the flag goes into the query; banner and coordinates all go in the path.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // The banner-wide location list has no customer segment, so b1, 37.0 and -122.4 give
           // /challenges/b1/location/37.0/-122.4/list.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/location/{latitude}/{longitude}/list".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "latitude" + "}", "$latitude").replace("{" + "longitude" + "}", "$longitude"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // The same bodiless GET dispatch as the customer-scoped location list.
           request(localVariableConfig, null, authName)
        }

  /**
    * Fetch Banner challenges for a specific store
    * Fetch Banner challenges and their details for a specific store
    *
    * @param bannerId 
    * @param storeId 
    * @return[List<DisplayChallenge>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun challengesBannerIdStoreStoreIdListGet(bannerId: kotlin.String, storeId: kotlin.String, authName: String? = null, swiftlyError: kotlin.Boolean = false) =
        run {
           val localVariableQuery = mutableMapOf<String, List<String>>()
           val localVariableHeaders = mutableMapOf<String, String>()

           // The flag is added as in every other method.
           localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")

           // For example, b1 and store s42 give /challenges/b1/store/s42/list.
           val localVariableConfig = RequestConfig(
               method = RequestMethod.GET,
               path = "/challenges/{bannerId}/store/{storeId}/list".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "storeId" + "}", "$storeId"),
               query = localVariableQuery,
               headers = localVariableHeaders,
               requiresAuthentication = false
           )

           // This is the last endpoint method. Like the other GETs, it passes a null body to the
           // inherited request.
           request(localVariableConfig, null, authName)
        }

	/**
	 * Wraps a List<StoreLocationDto> so it can have its own named serializer. The companion object
	 * is the KSerializer that the annotation names, so the wire form is the list itself, not an
	 * object holding a value field.
	 */
	@Serializable(with = ChallengesBannerIdChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse.Companion::class)
	private class ChallengesBannerIdChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse(val value: List<StoreLocationDto>) {  companion object : KSerializer<ChallengesBannerIdChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse> {
		/**
		 * Built once with the companion and reused for every decode. ListSerializer reads and
		 * writes a JSON array whose elements use the StoreLocationDto serializer.
		 */
		private val serializer: KSerializer<List<StoreLocationDto>> = ListSerializer(StoreLocationDto.serializer())
		/**
		 * Reusing the list's descriptor makes the wrapper look like a plain list to formats, so no
		 * extra object level appears. A payload [ {...}, {...} ] decodes straight into value, and
		 * [] gives an empty list.
		 */
		override val descriptor: SerialDescriptor = serializer.descriptor
		/**
		 * Decodes the whole array first and then wraps it. If an element is malformed, the list
		 * serializer throws and no wrapper is built.
		 */
		override fun deserialize(decoder: Decoder): ChallengesBannerIdChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse =
			ChallengesBannerIdChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse(
				serializer.deserialize(decoder)       )

		/**
		 * Writes only value, mirroring deserialize, so encoding and then decoding yields a wrapper
		 * holding an equal list.
		 */
		override fun serialize(encoder: Encoder, obj: ChallengesBannerIdChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse) {
			serializer.serialize(encoder, obj.value)
		}

	} }

	/**
	 * Same pattern as the wrapper above, here for the customer-scoped store lookup; the element
	 * type is again StoreLocationDto.
	 */
	@Serializable(with = ChallengesBannerIdCustomerCustomerChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse.Companion::class)
	private class ChallengesBannerIdCustomerCustomerChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse(val value: List<StoreLocationDto>) {  companion object : KSerializer<ChallengesBannerIdCustomerCustomerChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse> {
		/**
		 * This is a separate serializer instance from the one above, although both have the same
		 * element type.
		 */
		private val serializer: KSerializer<List<StoreLocationDto>> = ListSerializer(StoreLocationDto.serializer())
		override val descriptor: SerialDescriptor = serializer.descriptor
		override fun deserialize(decoder: Decoder): ChallengesBannerIdCustomerCustomerChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse =
			ChallengesBannerIdCustomerCustomerChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse(
				serializer.deserialize(decoder)       )

		override fun serialize(encoder: Encoder, obj: ChallengesBannerIdCustomerCustomerChallengeChallengeIdLocationLatitudeLongitudeStoresGetResponse) {
			serializer.serialize(encoder, obj.value)
		}

	} }

	/**
	 * The same bare-array wrapper, here over DisplayChallenge elements. This class and the four
	 * after it differ only in their names.
	 */
	@Serializable(with = ChallengesBannerIdCustomerCustomerListGetResponse.Companion::class)
	private class ChallengesBannerIdCustomerCustomerListGetResponse(val value: List<DisplayChallenge>) {  companion object : KSerializer<ChallengesBannerIdCustomerCustomerListGetResponse> {
		/**
		 * Element decoding uses DisplayChallenge's generated serializer, so an array of challenge
		 * objects maps element by element into value.
		 */
		private val serializer: KSerializer<List<DisplayChallenge>> = ListSerializer(DisplayChallenge.serializer())
		override val descriptor: SerialDescriptor = serializer.descriptor
		override fun deserialize(decoder: Decoder): ChallengesBannerIdCustomerCustomerListGetResponse =
			ChallengesBannerIdCustomerCustomerListGetResponse(
				serializer.deserialize(decoder)       )

		override fun serialize(encoder: Encoder, obj: ChallengesBannerIdCustomerCustomerListGetResponse) {
			serializer.serialize(encoder, obj.value)
		}

	} }

	/**
	 * Wraps the customer location list payload, which is an array of DisplayChallenge on the wire.
	 */
	@Serializable(with = ChallengesBannerIdCustomerCustomerLocationLatitudeLongitudeListGetResponse.Companion::class)
	private class ChallengesBannerIdCustomerCustomerLocationLatitudeLongitudeListGetResponse(val value: List<DisplayChallenge>) {  companion object : KSerializer<ChallengesBannerIdCustomerCustomerLocationLatitudeLongitudeListGetResponse> {
		private val serializer: KSerializer<List<DisplayChallenge>> = ListSerializer(DisplayChallenge.serializer())
		override val descriptor: SerialDescriptor = serializer.descriptor
		override fun deserialize(decoder: Decoder): ChallengesBannerIdCustomerCustomerLocationLatitudeLongitudeListGetResponse =
			ChallengesBannerIdCustomerCustomerLocationLatitudeLongitudeListGetResponse(
				serializer.deserialize(decoder)       )

		override fun serialize(encoder: Encoder, obj: ChallengesBannerIdCustomerCustomerLocationLatitudeLongitudeListGetResponse) {
			serializer.serialize(encoder, obj.value)
		}

	} }

	/**
	 * Wraps the customer store list payload, which is an array of DisplayChallenge on the wire.
	 */
	@Serializable(with = ChallengesBannerIdCustomerCustomerStoreStoreIdListGetResponse.Companion::class)
	private class ChallengesBannerIdCustomerCustomerStoreStoreIdListGetResponse(val value: List<DisplayChallenge>) {  companion object : KSerializer<ChallengesBannerIdCustomerCustomerStoreStoreIdListGetResponse> {
		private val serializer: KSerializer<List<DisplayChallenge>> = ListSerializer(DisplayChallenge.serializer())
		override val descriptor: SerialDescriptor = serializer.descriptor
		override fun deserialize(decoder: Decoder): ChallengesBannerIdCustomerCustomerStoreStoreIdListGetResponse =
			ChallengesBannerIdCustomerCustomerStoreStoreIdListGetResponse(
				serializer.deserialize(decoder)       )

		override fun serialize(encoder: Encoder, obj: ChallengesBannerIdCustomerCustomerStoreStoreIdListGetResponse) {
			serializer.serialize(encoder, obj.value)
		}

	} }

	/**
	 * Wraps the banner-wide list, which is again a bare DisplayChallenge array with no enclosing
	 * object.
	 */
	@Serializable(with = ChallengesBannerIdGetResponse.Companion::class)
	private class ChallengesBannerIdGetResponse(val value: List<DisplayChallenge>) {  companion object : KSerializer<ChallengesBannerIdGetResponse> {
		private val serializer: KSerializer<List<DisplayChallenge>> = ListSerializer(DisplayChallenge.serializer())
		override val descriptor: SerialDescriptor = serializer.descriptor
		override fun deserialize(decoder: Decoder): ChallengesBannerIdGetResponse =
			ChallengesBannerIdGetResponse(
				serializer.deserialize(decoder)       )

		override fun serialize(encoder: Encoder, obj: ChallengesBannerIdGetResponse) {
			serializer.serialize(encoder, obj.value)
		}

	} }

	/**
	 * Wraps the banner location list payload in the same bare-array form.
	 */
	@Serializable(with = ChallengesBannerIdLocationLatitudeLongitudeListGetResponse.Companion::class)
	private class ChallengesBannerIdLocationLatitudeLongitudeListGetResponse(val value: List<DisplayChallenge>) {  companion object : KSerializer<ChallengesBannerIdLocationLatitudeLongitudeListGetResponse> {
		private val serializer: KSerializer<List<DisplayChallenge>> = ListSerializer(DisplayChallenge.serializer())
		override val descriptor: SerialDescriptor = serializer.descriptor
		override fun deserialize(decoder: Decoder): ChallengesBannerIdLocationLatitudeLongitudeListGetResponse =
			ChallengesBannerIdLocationLatitudeLongitudeListGetResponse(
				serializer.deserialize(decoder)       )

		override fun serialize(encoder: Encoder, obj: ChallengesBannerIdLocationLatitudeLongitudeListGetResponse) {
			serializer.serialize(encoder, obj.value)
		}

	} }

	/**
	 * Wraps the banner store list payload. Its serialize and deserialize delegate to the list
	 * serializer exactly as in the wrappers above.
	 */
	@Serializable(with = ChallengesBannerIdStoreStoreIdListGetResponse.Companion::class)
	private class ChallengesBannerIdStoreStoreIdListGetResponse(val value: List<DisplayChallenge>) {  companion object : KSerializer<ChallengesBannerIdStoreStoreIdListGetResponse> {
		private val serializer: KSerializer<List<DisplayChallenge>> = ListSerializer(DisplayChallenge.serializer())
		override val descriptor: SerialDescriptor = serializer.descriptor
		override fun deserialize(decoder: Decoder): ChallengesBannerIdStoreStoreIdListGetResponse =
			ChallengesBannerIdStoreStoreIdListGetResponse(
				serializer.deserialize(decoder)       )

		override fun serialize(encoder: Encoder, obj: ChallengesBannerIdStoreStoreIdListGetResponse) {
			serializer.serialize(encoder, obj.value)
		}

	} }


}
