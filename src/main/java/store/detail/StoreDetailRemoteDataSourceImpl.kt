/*
 * Fetches one store's details from the v2 stores API and converts them into the app's
 * StoreDetailV2 model. getStoreDetail makes the call, decodes the HTTP body into StoreInformation
 * with a lenient JSON parser, and passes the decoded value through toStoreDomain to
 * mapStoreInformation. That mapper hands departments, phone numbers and web links to their own
 * small mappers. The current time from the injected time provider is read during mapping, so store
 * hours are worked out against today's date.
 */
package store.detail

import com.caltano.platform.swiftlyservice.consumer.api.BannerIdStoresNumberApi
import com.caltano.platform.swiftlyservice.stores.api.StoresApi
import com.caltano.platform.swiftlyservice.stores.model.PhoneNumber
import com.caltano.platform.swiftlyservice.stores.model.StoreDepartment
import com.caltano.platform.swiftlyservice.stores.model.StoreInformation
import com.caltano.platform.swiftlyservice.stores.model.WebLink
import app.core.SystemTimeProvider
import app.core.getLogger
import app.outcome.Result2
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import errors.ApiError
import app.fulfillment.FulfillmentType
import kotlinx.serialization.json.Json
import retail.store.StoreDepartment as StoreDepartment2
import retail.store.StoreDetailV2
import retail.store.StorePhoneNumber
import retail.store.StoreWebLink
import java.util.UUID
import kotlin.random.Random

class StoreDetailRemoteDataSourceImpl(
    private val storesDetailApi: BannerIdStoresNumberApi,
    private val storesV2Api: StoresApi,
    private val systemTimeProvider: SystemTimeProvider,
) : StoreDetailRemoteDataSource {

    private fun toStoreDomain(information: StoreInformation): StoreDetailV2 {
        return mapStoreInformation(information)
    }

    override suspend fun getStoreDetail(storeId: String): Result2<StoreDetailV2> {
        val response = storesV2Api.storeApiV2StoresStoreIdGet(storeId)
        // Parsing failures are reported as an error result instead of being thrown.
        val parsed: Result2<StoreInformation> = try {
            response.map { httpResponse ->
                // The same id marks the start and end timing log lines of one parse.
                val parseId = Random.nextInt()
                getLogger().v(tag = "Timing") { "HTTP parsing started $parseId" }
                val body = httpResponse.body ?: ""
                // ignoreUnknownKeys skips response fields that StoreInformation does not declare,
                // and isLenient accepts relaxed JSON syntax such as unquoted strings.
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                json.decodeFromString<StoreInformation>(body).also {
                    getLogger().v(tag = "Timing") { "HTTP parsing done $parseId" }
                }
            }
        } catch (e: Exception) {
            // This catch only covers exceptions thrown inside the map block, which includes JSON
            // decoding errors.
            Result2.Failure(ApiError.ExceptionError(e))
        }
        return parsed
            .map {
                toStoreDomain(it)
            }
    }

    /**
     * Department hours use toWeeklyHours with no reference date, unlike the store-level hours in
     * mapStoreInformation.
     */
    private fun mapDepartment(department: StoreDepartment): StoreDepartment2 {
        return StoreDepartment2(
            displayName = department.displayName,
            hours = department.hours.toWeeklyHours(),
            description = department.description,
        )
    }

    private fun mapStoreInformation(information: StoreInformation): StoreDetailV2 {
        // Store hours are resolved against today's date in the system default time zone, so the
        // same response can map differently on different days. Any waysToShop value that
        // FulfillmentType.fromValue returns null for is dropped, and a missing darkStore flag
        // becomes false.
        return StoreDetailV2(
            storeId = information.storeId,
            displayName = information.displayName,
            location = information.location.toStore(),
            phoneNumbers = information.phoneNumbers.map { mapPhoneNumber(it) },
            hours = information.hours.toWeeklyHoursOn(systemTimeProvider.now().toLocalDateTime(TimeZone.currentSystemDefault()).date),
            amenities = information.amenities,
            payments = information.payments,
            waysToShop = information.waysToShop.mapNotNull { FulfillmentType.fromValue(it) },
            departments = information.departments.map { mapDepartment(it) },
            webLinks = information.webLinks.map { mapWebLink(it) },
            languages = information.languages,
            darkStore = information.darkStore ?: false,
        )
    }

    private fun mapPhoneNumber(number: PhoneNumber): StorePhoneNumber {
        // Each number gets a new random UUID on every fetch, so ids for the same store's numbers
        // differ from one call to the next.
        return StorePhoneNumber(
            id = UUID.randomUUID().toString(),
            value = number.value,
            description = number.description,
        )
    }

    private fun mapWebLink(link: WebLink): StoreWebLink {
        return StoreWebLink(
            name = link.name,
            uri = link.url,
        )
    }
}
