/*
 * Runs RebatesClippedRoutesApi and RebatesActiveRoutesApi through a Ktor client with the OkHttp
 * engine against a PlatformServer, then decodes the raw response bodies with kotlinx.serialization
 * to check clipping, listing and error mapping. The init block registers OkHttp in Koin as the
 * engine factory before it builds the client. Both APIs share one HttpClient and one
 * NetworkFailureMapper. JUnit builds a fresh instance for each test, so the server, the Koin
 * context and the two rebates seeded for tenant acme are set up per test and torn down in
 * tearDown. Tokens come from server.issueToken, one per customer id.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.ClipSource
import com.caltano.platform.swiftlyservice.loyalty.model.ClippedRebatesResponse
import com.caltano.platform.swiftlyservice.loyalty.model.RebateClippedStatus
import com.caltano.platform.swiftlyservice.loyalty.model.RebatesResponse
import errors.ApiError
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import network.connectivity.ConnectivityMonitor
import network.error.NetworkFailureMapper
import network.error.UnknownHostErrorChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import stubs.PlatformServer
import swiftly.http.ApiHttpResponse
import swiftly.http.HttpClientFactory

/** The clients through the whole HTTP layer to the platform server's stand-in and back. */
@RunWith(RobolectricTestRunner::class)
class RebatesClippedRoutesApiTest {
    /**
     * Started as the instance is constructed and stopped in tearDown.
     */
    private val server = PlatformServer().start()

    private val api: RebatesClippedRoutesApi

    private val active: RebatesActiveRoutesApi

    init {
        // OkHttp is the HttpClientEngineFactory single; stopKoin in tearDown lets the next test's
        // instance start Koin again.
        startKoin { modules(module { single<HttpClientEngineFactory<*>> { OkHttp } }) }
        val httpClient = HttpClientFactory.create(false, {}, 5_000, false, "test", "gmap", { null }, { null })
        // The flow is fixed at true, so the monitor given to NetworkFailureMapper reports a
        // connection for the whole test.
        val connected = MutableStateFlow(true)
        val errorHandler = NetworkFailureMapper(UnknownHostErrorChecker(), object : ConnectivityMonitor {
            override val isConnected get() = connected.value
            override val connectionFlow = connected
        })
        api = RebatesClippedRoutesApi(null, httpClient, false, errorHandler, server.baseUrl, false)
        active = RebatesActiveRoutesApi(null, httpClient, false, errorHandler, server.baseUrl, false)
        // Seeds r1 and r2 under tenant acme; the clipped-route tests clip among these ids.
        for (id in listOf("r1", "r2")) server.addRebate("acme", rebate(id))
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Every field is a JSON string; only rebateId and title vary with the id.
     */
    private fun rebate(id: String) = JsonObject(
        mapOf("rebateId" to id, "brand" to "Brand", "title" to "Title $id", "shortDescription" to "s", "longDescription" to "l",
            "value" to "$1", "startDate" to "2026-01-01", "endDate" to "2026-12-31", "expirationDate" to "2026-12-31")
            .mapValues { JsonPrimitive(it.value) })

    /**
     * Unwraps the error of a failed result; if the call succeeded, the cast throws
     * ClassCastException and the test fails.
     */
    private fun error(result: Result2<*>) = (result as Result2.Failure).error

    @Test
    fun clipsAndListsTheShoppersRebates() = runBlocking {
        val token = server.issueToken("c1")
        // Clips only r2 for c1 from a user source; this line checks only success, and the listing
        // below checks what was stored.
        val clip = api.rebatesClippedTenantCustomerCustomerPost("c1", "acme", listOf("r2"), source = ClipSource.USER, authName = token)
        assertTrue(clip is Result2.Success)

        val listed = api.rebatesClippedTenantCustomerCustomerGet("c1", "acme", authName = token)
        // The success holds the raw ApiHttpResponse, whose body text is decoded here; a null body
        // would throw on the non-null assertion.
        val response = Json.decodeFromString<ClippedRebatesResponse>((listed as Result2.Success).data.body!!)
        assertEquals(listOf("r2"), response.rebatesClipped.map { it.rebateId })
        assertEquals(RebateClippedStatus.Clipped, response.rebatesClipped.single().status)

        // A second customer with its own token sees no clips, so clips are kept per customer.
        val other = api.rebatesClippedTenantCustomerCustomerGet("c2", "acme", authName = server.issueToken("c2"))
        assertEquals(emptyList<Any>(), Json.decodeFromString<ClippedRebatesResponse>((other as Result2.Success).data.body!!).rebatesClipped)
    }

    @Test
    fun listsTheTenantsActiveRebatesWithTheShoppersClips() = runBlocking {
        // Tenant mart gets three rebates in the shape the active route lists; c1 then clips a2.
        for (id in listOf("a1", "a2", "a3")) server.addRebate("mart", JsonObject(
            mapOf("rebateId" to id, "category" to "Dairy", "title" to "Title $id", "shortDescription" to "s", "valueDisplay" to "$1",
                "decorator" to "None").mapValues { JsonPrimitive(it.value) }))
        val token = server.issueToken("c1")
        api.rebatesClippedTenantCustomerCustomerPost("c1", "mart", listOf("a2"), authName = token)

        fun listed(result: Result2<ApiHttpResponse>) = Json.decodeFromString<RebatesResponse>((result as Result2.Success).data.body!!)
            .activatedRebates.map { it.rebateId to it.status }
        // With no filter, all three come back in the order they were added, and each status
        // reflects c1's clip.
        assertEquals(listOf("a1" to RebateClippedStatus.Available, "a2" to RebateClippedStatus.Clipped, "a3" to RebateClippedStatus.Available),
            listed(active.rebatesActiveTenantCustomerCustomerGet("c1", "mart", authName = token)))
        assertEquals(listOf("a2" to RebateClippedStatus.Clipped),
            listed(active.rebatesActiveTenantCustomerCustomerGet("c1", "mart", status = listOf("Clipped"), authName = token)))
        // Filtering by Available with size 1 returns a1 alone, although a3 is also available, so
        // size caps the result at one item.
        assertEquals(listOf("a1" to RebateClippedStatus.Available),
            listed(active.rebatesActiveTenantCustomerCustomerGet("c1", "mart", status = listOf("Available"), size = 1, authName = token)))
        // Without authName no token is sent, and the call maps to ApiError.Unauthorized.
        assertEquals(ApiError.Unauthorized, error(active.rebatesActiveTenantCustomerCustomerGet("c1", "mart")))
    }

    @Test
    fun errorBodiesBecomeApiErrors() = runBlocking {
        val token = server.issueToken("c1")
        // An empty clip list is answered with 400, and the code in the error body surfaces as
        // errorCode.
        val empty = error(api.rebatesClippedTenantCustomerCustomerPost("c1", "acme", emptyList(), authName = token))
        assertEquals(400, (empty as ApiError.HttpApiError).code)
        assertEquals("EMPTY_CLIP_LIST", empty.errorCode)

        // With swiftlyError = true, the same bad request yields errorCode 4001 and a non-null
        // request id, so the mapper reads this second body shape as well.
        val platform = error(api.rebatesClippedTenantCustomerCustomerPost("c1", "acme", emptyList(), authName = token, swiftlyError = true))
        assertEquals("4001", (platform as ApiError.HttpApiError).errorCode)
        assertTrue(platform.requestId != null)

        // Clipping an unknown rebate id maps to ApiError.LoadResultNone, not to an HTTP error.
        assertEquals(ApiError.LoadResultNone, error(api.rebatesClippedTenantCustomerCustomerPost("c1", "acme", listOf("nope"), authName = token)))
        assertEquals(ApiError.Unauthorized, error(api.rebatesClippedTenantCustomerCustomerGet("c1", "acme")))
        // c1's token used on c2's path is also Unauthorized, so the token has to match the
        // customer in the path.
        assertEquals(ApiError.Unauthorized, error(api.rebatesClippedTenantCustomerCustomerGet("c2", "acme", authName = token)))
    }
}
