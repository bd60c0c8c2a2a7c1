/*
 * Tests the challenges' remote data source and local cache against challenges held by the
 * PlatformServer, both resolved from the harness's Koin container. challenge() builds the JSON
 * record of one challenge, with every field a string primitive. Tests add such records to the
 * server and call the remote source, and one of them copies the remote results into the cache to
 * follow a status change there. The remote source answers with Result2 and the cache with Result,
 * and the tests cast to Success wherever a value is expected.
 */
package app.loyalty.challenges

import app.loyalty.di.LoyaltyModule
import app.challenge.ChallengeLocalDataSource
import app.challenge.ChallengeRemoteDataSource
import app.outcome.Result
import app.outcome.Result2
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import com.pelnotro.gmap.harness.Screens
import errors.ApiError
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/** The challenges' client, repository and cache, through app.loyalty.di.LoyaltyModule, against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChallengeDataTest {
    private val server = PlatformServer().start()

    private val screens = Screens(server)
    /**
     * Both sources are resolved once Screens exists, so each test instance gets its own container
     * and server.
     */
    private val remote = screens.koin.get<ChallengeRemoteDataSource>()
    private val cache = screens.koin.get<ChallengeLocalDataSource>()

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * status defaults to Available, and every record here uses banner "b" and an endDate in ISO
     * form.
     */
    private fun challenge(id: String, status: String = "Available") = JsonObject(mapOf(
        "bannerId" to "b", "challengeId" to id, "status" to status, "displayName" to "Buy $id",
        "endDate" to "2027-06-30T00:00:00Z",
    ).mapValues { JsonPrimitive(it.value) })

    @Test
    fun nearbyChallengesAreOnlyThoseNearTheCoordinates() = runBlocking {
        // Only the coordinates differ: "ny" lies about 0.02 degrees from the query point (40.73,
        // -73.99), while "la" lies about 44 degrees of longitude away, so only "ny" comes back.
        server.challenges.addChallenge("b", challenge("ny"), at = 40.71 to -74.0)
        server.challenges.addChallenge("b", challenge("la"), at = 34.05 to -118.24)

        val near = (remote.getNearbyChallenges("c1", 40.73, -73.99) as Result2.Success).data
        assertEquals(listOf("ny"), near.map { it.challengeId })
        // The ISO endDate comes back in endDateDisplay as month/day/year with a four-digit year.
        assertEquals("06/30/2027", near.single().endDateDisplay)
    }

    @Test
    fun anActivationShowsInTheDetailsAndTheCachedLists() = runBlocking {
        server.challenges.addChallenge("b", challenge("c-1"))
        // The cache is seeded from the remote list so that updateStatus later has an entry to
        // change.
        cache.saveChallenges((remote.getChallenges("c1", null) as Result2.Success).data)

        assertTrue(remote.activateChallenge("c-1", "c1", null) is Result2.Success)
        val details = (remote.getChallenge("c-1", "c1") as Result2.Success).data
        assertEquals(ChallengeStatus.Activated, details.status)

        // Activating on the remote does not change the cache here, so the status is written by
        // hand, and observeChallenges then maps the single cached id to Activated.
        cache.updateStatus("c-1", ChallengeStatus.Activated)
        assertEquals(ChallengeStatus.Activated, (cache.findChallenge("c-1") as Result.Success).data.status)
        assertEquals(mapOf("c-1" to ChallengeStatus.Activated), cache.observeChallenges().value)
    }

    @Test
    fun aChallengeWithoutAnEndDateIsLeftOutOfTheListAndIsAParseError() = runBlocking {
        server.challenges.addChallenge("b", challenge("ok"))
        // Dropping endDate from the record makes the list leave it out rather than fail, while
        // fetching it alone gives a ParseError.
        server.challenges.addChallenge("b", JsonObject(challenge("no-end") - "endDate"))

        assertEquals(listOf("ok"), (remote.getChallenges("c1", null) as Result2.Success).data.map { it.challengeId })
        assertTrue((remote.getChallenge("no-end", "c1") as Result2.Failure).error is ApiError.ParseError)
    }

    @Test
    fun anUnknownChallengeIsNoResult() = runBlocking {
        // An unknown id gives a different error per layer: LoadResultNone from the remote and
        // EmptyError from the cache.
        assertEquals(Result2.Failure(ApiError.LoadResultNone), remote.getChallenge("none", "c1"))
        assertEquals(Result.Failure(ApiError.EmptyError), cache.findChallenge("none"))
    }
}
