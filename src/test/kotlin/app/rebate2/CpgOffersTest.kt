/*
 * Checks the bonus-offer reads of LoyaltyOffersRepositoryImpl against a local PlatformServer. The
 * test instance starts the server, builds the Koin graph with Screens, and then wires the
 * repository by hand from that graph. Each test seeds offers or redeemed offers on the server
 * first and only then calls the repository, because the repository reads whatever the server holds
 * at call time. tearDown releases Screens before stopping the server.
 */
package app.rebate2

import app.di11.AppQualifiers
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.BonusOffersActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.BonusOffersRedeemedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesClippedRoutesApi
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi
import com.pelnotro.gmap.harness.Screens
import errors.ApiError
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/** The CPG (bonus) offers of the loyalty offers repository, from the platform server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class CpgOffersTest {
    /**
     * Started while the test instance is built, so the server is running before Screens and the
     * repository are created from it.
     */
    private val server = PlatformServer().start()
    private val screens = Screens(server)
    private val repository: LoyaltyOffersRepositoryImpl

    init {
        val koin = screens.koin
        val requester = koin.get<network.error.AuthorizedOperationWrapper>(AppQualifiers.shopperAccountAuthorizedRequester)
        // All five route clients share the requester bound to the shopper-account qualifier, plus
        // the error handler from the same graph, so their requests are sent as the signed-in
        // shopper.
        repository = LoyaltyOffersRepositoryImpl(koin.get(), RebatesApi(
            RebatesActiveRoutesApi(requester, koin.get(), errorHandler = koin.get()),
            RebatesClippedRoutesApi(requester, koin.get(), errorHandler = koin.get()),
            BonusOffersActiveRoutesApi(requester, koin.get(), errorHandler = koin.get()),
            BonusOffersRedeemedRoutesApi(requester, koin.get(), errorHandler = koin.get()),
            TaxonomyApi(requester, koin.get(), errorHandler = koin.get()),
        ))
    }

    /**
     * Screens is closed before the server stops, so nothing built on the graph is still using the
     * server when it goes away.
     */
    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * Every field is a string, and mapValues wraps each one in a JsonPrimitive to build the offer
     * body the server stores.
     */
    private fun offer(id: String) = JsonObject(mapOf("bonusOfferId" to id, "bannerId" to "b", "title" to "Offer $id",
        "shortDescription" to "Buy $id", "displayPointsValue" to "100 pts", "status" to "Available", "decorator" to "None")
        .mapValues { JsonPrimitive(it.value) })

    @Test
    fun offersByStateAreThoseRunningInIt() = runBlocking {
        // The last argument is the set of states an offer runs in. Here one offer runs in MN and
        // the other in TX.
        server.bonusOffers.addOffer("b", offer("mn"), setOf("MN"))
        server.bonusOffers.addOffer("b", offer("tx"), setOf("TX"))

        // The cast throws if the result is a Failure, so a failed fetch also fails the test. Only
        // the MN offer is expected back.
        assertEquals(listOf("mn"), (repository.fetchStatus("MN") as Result2.Success).data.map { it.id })
        // An unknown state comes back as a ValidationError failure, not as an empty list.
        assertEquals(Result2.Failure(ApiError.ValidationError), repository.fetchStatus("nowhere"))
    }

    @Test
    fun offersNearCoordinatesAndTheShoppersRedeemedOnes() = runBlocking {
        // The at pair is a latitude and longitude. NY and LA are placed far apart, so the
        // proximity check below can tell them apart.
        server.bonusOffers.addOffer("b", offer("ny"), setOf("NY"), at = 40.71 to -74.0)
        server.bonusOffers.addOffer("b", offer("la"), setOf("CA"), at = 34.05 to -118.24)
        server.bonusOffers.addRedeemed("b", "c1", JsonObject(mapOf("clippedId" to "k1", "bonusOfferId" to "ny", "brand" to "Acme",
            "title" to "Offer ny", "startDate" to "2026-01-01", "endDate" to "2026-12-31", "expirationDate" to "2026-12-31",
            "status" to "Available").mapValues { JsonPrimitive(it.value) }))

        // The point 40.73, -73.99 lies close to the NY offer and across the country from LA, so
        // only "ny" is expected.
        assertEquals(listOf("ny"), (repository.calculateScore(40.73, -73.99) as Result2.Success).data.map { it.id })
        assertEquals(listOf("ny"), (repository.removeItem("c1") as Result2.Success).data.map { it.id })
        // A customer with no redeemed offers gets an empty Success, not a Failure.
        assertEquals(emptyList<String>(), (repository.removeItem("c2") as Result2.Success).data.map { it.id })
    }
}
