/*
 * Drives the rebate side of LoyaltyOffersRepositoryImpl through its platform clients against a
 * local PlatformServer. The repository is wired by hand from the Koin graph of Screens. Every test
 * starts from two rebates in the "dairy" category, seeded while the test instance is built. One
 * test lists, clips and reads the shopper's rebates directly on the repository. Another wraps the
 * repository in DefaultSyncRepository to check the per-rebate clip states it keeps. The last
 * covers an unknown rebate, a missing category and a malformed category.
 */
package app.rebate2

import app.batch.DefaultSyncRepository
import app.di11.AppQualifiers
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.BonusOffersActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.BonusOffersRedeemedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesClippedRoutesApi
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi
import com.pelnotro.gmap.harness.Screens
import errors.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rebate.Filter
import rebate.LineMode
import rebate.OfferDecorator
import stubs.PlatformServer

/** The rebates of the loyalty offers repository and the clip states kept beside it, through the platform clients, from the platform server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyOffersRepositoryImplTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)
    private val repository: LoyaltyOffersRepositoryImpl

    init {
        val koin = screens.koin
        val requester = koin.get<network.error.AuthorizedOperationWrapper>(AppQualifiers.shopperAccountAuthorizedRequester)
        // Same wiring as the bonus-offer test: every route client uses the shopper-account
        // requester and the graph's error handler.
        repository = LoyaltyOffersRepositoryImpl(koin.get(), RebatesApi(
            RebatesActiveRoutesApi(requester, koin.get(), errorHandler = koin.get()),
            RebatesClippedRoutesApi(requester, koin.get(), errorHandler = koin.get()),
            BonusOffersActiveRoutesApi(requester, koin.get(), errorHandler = koin.get()),
            BonusOffersRedeemedRoutesApi(requester, koin.get(), errorHandler = koin.get()),
            TaxonomyApi(requester, koin.get(), errorHandler = koin.get()),
        ))
        // These fixtures are added before any test runs, so each test sees r1 and r2 plus the
        // dairy category.
        for (id in listOf("r1", "r2")) server.addRebate("b", rebate(id))
        // The ordinal is an Int and the other values are strings. The branch picks the
        // JsonPrimitive overload that keeps ordinal a JSON number.
        server.rebateRoutes.addCouponCategory(JsonObject(mapOf("id" to "dairy", "displayName" to "Dairy", "altText" to "Dairy",
            "ordinal" to 1, "imageUrl" to "https://img/dairy.png").mapValues { (_, v) -> if (v is Int) JsonPrimitive(v) else JsonPrimitive(v as String) }))
    }

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * Builds a rebate in the dairy category. Its "New" decorator and expiration field let the
     * mapping to OfferDecorator and expirationDate be checked.
     */
    private fun rebate(id: String) = JsonObject(
        mapOf("rebateId" to id, "category" to "dairy", "title" to "Title $id", "shortDescription" to "Save on $id",
            "valueDisplay" to "$1.00", "decorator" to "New", "brand" to "Brand", "expirationDate" to "2026-12-31")
            .mapValues { JsonPrimitive(it.value) })

    @Test
    fun listsClipsAndShowsTheShoppersRebates() = runBlocking {
        // Asks for both Available and Clipped lines for customer c1. Nothing has been clipped yet,
        // so both rebates come back Available.
        val listed = repository.createOrder(null, "c1", listOf(LineMode.Available, LineMode.Clipped), null, null)
        assertEquals(listOf("r1" to LineMode.Available, "r2" to LineMode.Available),
            (listed as Result2.Success).data.map { it.id to it.state })
        // The "New" decorator string is expected to come back as OfferDecorator.New on the tag,
        // and the expiration string as the isoDate.
        assertEquals(OfferDecorator.New, listed.data.first().tag)
        assertEquals("2026-12-31", listed.data.first().expirationDate?.isoDate)

        // Clips r2 for c1. From here on, c1's reads should report r2 as Clipped.
        assertTrue(repository.sendMessage("c1", "r2", Filter.USER) is Result2.Success)

        // Asking only for Clipped lines now returns just r2.
        val clipped = repository.createOrder(null, "c1", listOf(LineMode.Clipped), null, null)
        assertEquals(listOf("r2"), (clipped as Result2.Success).data.map { it.id })
        val details = (repository.deleteUser("c1", "r2") as Result2.Success).data
        // The details carry c1's Clipped state. The rebate's category id "dairy" is resolved to
        // the category's display name "Dairy".
        assertEquals(LineMode.Clipped to "Dairy", details.state to details.category?.name)
        // Read without a customer, r2 shows as Available: the clip belongs only to c1's reads.
        assertEquals(LineMode.Available, (repository.getUser("r2") as Result2.Success).data.state)
    }

    @Test
    fun aClipMarksTheRebateClippedInTheStatesTheListsRead() = runBlocking {
        // Dispatchers.Unconfined runs the coupon store's updates in the calling coroutine, so the
        // store is already current when getStore().first() is read.
        val sync = DefaultSyncRepository(repository, CouponRebateRepository(Dispatchers.Unconfined))
        sync.createOrder("", "c1", listOf(LineMode.Available, LineMode.Clipped), null, null)
        // The listing fills the store with one state per rebate id.
        assertEquals(mapOf("r1" to LineMode.Available, "r2" to LineMode.Available), sync.getStore().first())

        assertTrue(sync.sendMessage("c1", "r2", Filter.USER) is Result2.Success)
        // After the clip through the sync repository, the store shows r2 Clipped and leaves r1
        // untouched.
        assertEquals(mapOf("r1" to LineMode.Available, "r2" to LineMode.Clipped), sync.getStore().first())
        // With exactly one rebate clipped for c1, updateSetting is expected to report 1.
        assertEquals(1, (sync.updateSetting("c1", "", false) as Result2.Success).data)
    }

    @Test
    fun anUnknownRebateOrCategoryIsAFailure() = runBlocking {
        // An id the server has no rebate for is a Failure.
        assertTrue(repository.getUser("nope") is Result2.Failure)
        // Adding the rebate key again replaces "dairy" with "frozen", a category the server does
        // not yet know.
        server.addRebate("b", JsonObject(rebate("r3") + ("category" to JsonPrimitive("frozen"))))
        // The rebate exists but its category cannot be found, so the failure is NotFound.
        assertEquals(ApiError.NotFound, (repository.getUser("r3") as Result2.Failure).error)
        // This category holds only an id and none of the other fields, so reading it now fails as
        // a ParseError rather than NotFound.
        server.rebateRoutes.addCouponCategory(JsonObject(mapOf("id" to JsonPrimitive("frozen"))))
        assertTrue((repository.getUser("r3") as Result2.Failure).error is ApiError.ParseError)
        assertTrue(repository.sendMessage("c1", "nope", Filter.USER) is Result2.Failure)
    }
}
