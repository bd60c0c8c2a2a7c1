/*
 * Opens the challenge list view model by its JS name with each argument variant (coordinates,
 * store ID, all). It checks which challenges come back, how an activation shows and what an
 * anonymous shopper gets. Each test seeds challenges on the server before building Screens. The
 * handler reads that Screens' Koin container lazily through its lambda, so it sees the container
 * of the current test. Assertions wait on view-state JSON by substring, then count the server's
 * recorded requests by path fragment.
 */
package app.challenges

import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/** The challenge list, opened by name through the bridge against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChallengeScreensTest {
    private val server = PlatformServer().start()

    /**
     * Kept so tearDown can close whatever Screens the test built; it stays null if a test fails
     * before building one.
     */
    private var screens: Screens? = null

    /**
     * Every call builds a new Screens and replaces the held one, so only the last built is closed
     * in tearDown.
     */
    private fun screens(shopper: String? = "c1") =
        Screens(server, shopper = shopper).also { screens = it }

    @After
    fun tearDown() {
        screens?.close()
        server.stop()
    }

    /**
     * Every challenge is under banner b, Available unless told otherwise, with zero of three
     * progress and the display name "Buy <id>" that the tests match in view states.
     */
    private fun challenge(id: String, status: String = "Available") = JsonObject(mapOf(
        "bannerId" to "b", "challengeId" to id, "status" to status, "displayName" to "Buy $id",
        "endDate" to "2027-06-30T00:00:00Z",
    ).mapValues { JsonPrimitive(it.value) } + ("progress" to Json.parseToJsonElement(
        """{"progressDisplay":"0","delimiter":"/","totalDisplay":"3","progress":0,"total":3}""")))

    /**
     * Counts every recorded request whose path contains the fragment, so "/activate" matches the
     * activation of any challenge.
     */
    private fun requests(path: String) = server.requests.count { path in it.path }

    @Test
    fun theListByCoordinatesListsOnlyTheChallengesNearThem() {
        // ny lies a few hundredths of a degree from the requested 40.73, -73.99, while la is about
        // 44 degrees of longitude away.
        server.challenges.addChallenge("b", challenge("ny"), at = 40.71 to -74.0)
        server.challenges.addChallenge("b", challenge("la"), at = 34.05 to -118.24)
        val screen = screens().open("ChallengeListViewModel", ChallengeListViewModelHandler({ screens!!.koin.get() }, Json),
            """{"type":"ChallengeListArgumentsCoordinates","latitude":40.73,"longitude":-73.99}""")

        // awaitViewState returns the first state that holds Buy ny, and la must be absent from
        // that same state.
        assertFalse("Buy la" in screen.awaitViewState { "Buy ny" in it.toString() }.toString())

        // Moving the location next to la's point must swap the list, so the state showing la no
        // longer shows ny.
        screen.intent("""{"type":"OnLocationChanged","latitude":34.0,"longitude":-118.2}""")
        assertFalse("Buy ny" in screen.awaitViewState { "Buy la" in it.toString() }.toString())
    }

    @Test
    fun theListByStoreListsOnlyThatStoresChallenges() {
        server.challenges.addChallenge("b", challenge("here"), storeIds = setOf("s1"))
        server.challenges.addChallenge("b", challenge("there"), storeIds = setOf("s2"))
        val screen = screens().open("ChallengeListViewModel", ChallengeListViewModelHandler({ screens!!.koin.get() }, Json),
            """{"type":"ChallengeListArgumentsStoreID","storeId":"s1"}""")

        assertFalse("Buy there" in screen.awaitViewState { "Buy here" in it.toString() }.toString())
    }

    @Test
    fun anActivationShowsTheChallengeActive() {
        server.challenges.addChallenge("b", challenge("c-1"))
        val screen = screens().open("ChallengeListViewModel", ChallengeListViewModelHandler({ screens!!.koin.get() }, Json),
            """{"type":"ChallengeListArgumentsAll"}""")
        val available = screen.awaitViewState { "Buy c-1" in it.getValue("availableChallengesVerticalList").toString() }
        // The available list has its own headline, not the activated list's.
        assertFalse("Activated challenges list headline title" in available.getValue("availableChallengesVerticalList").toString())

        screen.intent("""{"type":"OnChallengeActivateClicked","challengeId":"c-1"}""")
        // An activated card stays where it was, shown active, until the list reloads.
        screen.awaitViewState { "Challenges tag active" in it.getValue("availableChallengesVerticalList").toString() }
        // Exactly one activation call reaches the server.
        assertEquals(1, requests("/activate"))
    }

    @Test
    fun anAnonymousShoppersActivationAsksForSignInAndCallsNothing() {
        server.challenges.addChallenge("b", challenge("c-1"))
        val screen = screens(shopper = null).open("ChallengeListViewModel",
            ChallengeListViewModelHandler({ screens!!.koin.get() }, Json), """{"type":"ChallengeListArgumentsAll"}""")

        // Without a session the list cannot load, and an activation asks the host to sign the shopper in.
        screen.awaitViewState { "\"Failed\"" in it.getValue("commonViewState").toString() }
        screen.intent("""{"type":"OnChallengeActivateClicked","challengeId":"c-1"}""")
        // The event is matched by its name as a substring of its serialized form.
        screen.awaitEvent { "ListAuthorizationRequired" in it }
        // An anonymous shopper is asked for with no customer, which the platform refuses; nothing is asked for a shopper.
        assertEquals(0, server.requests.count { "/challenges/" in it.path && "/customer//" !in it.path })
    }

    @Test
    fun theCachesStartUpTaskFillsTheListWithoutASecondCall() = runBlocking {
        // The challenge is seeded before screens() is called so that the start-up task finds it.
        server.challenges.addChallenge("b", challenge("warm"))
        // The program's start runs the cache's start-up task.
        val harness = screens()

        val screen = harness.open("ChallengeListViewModel", ChallengeListViewModelHandler({ harness.koin.get() }, Json),
            """{"type":"ChallengeListArgumentsAll"}""")
        screen.awaitViewState { "Buy warm" in it.toString() }
        // No list request at all means the screen was filled from what the start-up task cached.
        assertEquals(0, requests("/list"))
    }
}
