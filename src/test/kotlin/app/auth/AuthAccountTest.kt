/*
 * Exercises the session, the token handshake with JS, the shopper account and segments through the
 * real bindings. The test itself plays JS: jsAnswers listens on a RequestIdStore's request ids and
 * records a value for each. signIn chooses which shopper's token those answers carry, starts the
 * responders once per test, and calls SessionInteractor.restore. A recording logger captures
 * analytics events so auth start, complete and fail can be asserted in order. The harness is lazy
 * so one test can build its own with a signed-in shopper. opened remembers whichever harness was
 * built so tearDown closes it.
 */
package app.auth

import app.analytics.events.AnalyticsEvent
import app.analytics.events.AnalyticsLogger
import app.analytics.events.AuthCompleteEvent
import app.analytics.events.AuthFail
import app.analytics.events.AuthStartEvent
import app.analytics.events.Logger
import app.auth.api.AuthState
import app.auth.api.DefaultShopperSegmentsInteractor
import app.auth.api.SessionInteractor
import app.auth.api.ShopperAccountInteractor2
import app.auth.token.ClientCallbacks
import app.auth.token.RequestIdStore
import app.di.ServicesModule
import app.model.ShopperAccountAuthenticationData
import app.outcome.Result2
import app.shopper.di.ShopperModules
import network.NetworkModule
import app.auth.api.SessionInteractor2
import kotlinx.coroutines.flow.MutableStateFlow
import com.pelnotro.gmap.harness.Screens
import errors.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import phone.PhoneInteractor
import segments.ShopperSegmentsInteractor
import stubs.PlatformServer
import tracking.CallbackQualifiers

/**
 * The session, the token handshake with JS, the shopper account and the segments, through the modules that
 * bind them (ShopperModules, ServicesModule) and the platform server's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AuthAccountTest {
    private val server = PlatformServer().start()
    /**
     * Guarded by synchronized in logEvent because events can be logged from other threads while
     * the test reads the list.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val recordingLogger = object : AnalyticsLogger {
        override fun logEvent(event: AnalyticsEvent) { synchronized(events) { events += event } }
        override fun logMessage(message: String) {}
        override fun logFlag(key: String, value: String, enable: Boolean) {}
        override fun logWithParams(key: String, value: String, params: Map<String, *>) {}
        override fun log(level: Logger.LogLevel, message: String, params: Map<String, *>, cause: Throwable?) {}
        override fun logError(message: String) {}
        override fun logEventWithParams(eventName: String, eventCategory: String, params: Map<String, *>) {}
        override fun reset() {}
        override suspend fun clear() {}
    }
    // The session, its token manager and the requesters that carry it anew, logging to the recording logger;
    // this test plays JS itself.
    private val screens by lazy {
        // The real ShopperModules and NetworkModule bindings, plus the recording logger, replace
        // the harness's defaults.
        Screens(server, replacing = ShopperModules().modules + NetworkModule().items + module { single<AnalyticsLogger> { recordingLogger } })
            .also { opened = it }
    }
    /**
     * Null when a test built no harness, in which case tearDown has nothing to close.
     */
    private var opened: Screens? = null
    private val koin get() = screens.koin
    /**
     * SupervisorJob keeps one failing responder from cancelling the others; this scope's children
     * also tell signIn whether the responders are running.
     */
    private val js = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun tearDown() {
        // Stops the JS responders before the harness and server they talk to are shut down.
        js.cancel()
        opened?.close()
        server.stop()
    }

    /** Plays JS: answers each request id of the store under [qualifier] with [value], as setTokenForRequest does. */
    private fun jsAnswers(qualifier: Qualifier, value: () -> String) {
        val store = koin.get<RequestIdStore>(qualifier)
        js.launch {
            // Each id is answered in its own child coroutine after 50 ms, so collection keeps
            // going while answers are pending. value() is read at answer time, so a later change
            // to jsShopper takes effect.
            store.requestIdChannel().collect { id -> launch { delay(50); store.recordValue(id.value, value()) } }
        }
    }

    /** The shopper whose token JS hands over; null: JS has none. */
    private var jsShopper: String? = null

    private fun signIn(shopper: String?): AuthState = runBlocking {
        jsShopper = shopper
        // Responders are launched only on the first signIn of a test; later calls just change
        // jsShopper. The 100 ms pause gives the collectors time to subscribe before restore asks
        // for ids.
        if (js.coroutineContext[kotlinx.coroutines.Job]!!.children.none()) {
            // With no shopper, JS answers an empty string instead of a token.
            jsAnswers(CallbackQualifiers.tokenCallbackQualifier) { jsShopper?.let { server.issueToken(it) } ?: "" }
            jsAnswers(CallbackQualifiers.anonymousIdCallbackQualifier) { "anon-1" }
            delay(100)
        }
        // The timeout makes a stalled handshake fail the test instead of hanging it.
        withTimeout(10_000) { koin.get<SessionInteractor>().restore() }
    }

    @Test
    fun aJsTokenBecomesTheShoppersSessionAndAccount() = runBlocking {
        val state = signIn("s1")

        assertEquals("s1", ((state as AuthState.AuthenticatedState2).authenticationData as ShopperAccountAuthenticationData).userId)
        // Exactly one start and one complete, in that order, with nothing else logged.
        assertEquals(listOf(AuthStartEvent.INSTANCE, AuthCompleteEvent.INSTANCE), events)
        val accounts = koin.get<ShopperAccountInteractor2>()
        assertEquals("s1", (accounts.getShopperAccount() as Result2.Success).data.swiftlyShopperId)
        assertEquals("s1", accounts.getShopperId())
    }

    @Test
    fun withoutATokenTheSessionIsAnonymous() = runBlocking {
        val state = signIn(null)

        assertTrue(state is AuthState.AnonymousState)
        // An anonymous restore logs no auth events at all.
        assertEquals(emptyList<AnalyticsEvent>(), events)
        // Without a signed-in session, the account lookup is expected to fail with
        // ApiError.Unauthorized.
        assertEquals(Result2.Failure(ApiError.Unauthorized), koin.get<ShopperAccountInteractor2>().getShopperAccount())
    }

    @Test
    fun aRefusedExchangeLogsTheFailureAndStaysAnonymous() {
        // "not-issued" never came from server.issueToken, so the exchange is expected to be
        // refused.
        jsAnswers(CallbackQualifiers.tokenCallbackQualifier) { "not-issued" }
        jsAnswers(CallbackQualifiers.anonymousIdCallbackQualifier) { "anon-1" }
        // The responders are started directly rather than through signIn, so the same 100 ms pause
        // is taken here before restoring.
        val state = runBlocking { delay(100); withTimeout(10_000) { koin.get<SessionInteractor>().restore() } }

        assertTrue(state is AuthState.AnonymousState)
        // The refused exchange is expected to log a start first and an AuthFail last.
        assertEquals(AuthStartEvent.INSTANCE, events.first())
        assertTrue(events.last() is AuthFail)
    }

    @Test
    fun eachRequestIdGetsTheValueAnsweredForIt() = runBlocking {
        val store = koin.get<RequestIdStore>(CallbackQualifiers.tokenCallbackQualifier)
        val asked = mutableListOf<String>()
        // This collector only records the ids; the test answers them itself below.
        js.launch { store.requestIdChannel().collect { synchronized(asked) { asked += it.value } } }
        delay(100)
        val callbacks = koin.get<ClientCallbacks>(CallbackQualifiers.tokenCallbackQualifier)
        // Two requests run at once on IO, so both are waiting for answers at the same time.
        val first = async(Dispatchers.IO) { callbacks.createRequestId() }
        val second = async(Dispatchers.IO) { callbacks.createRequestId() }
        // Polls every 10 ms, for up to 5_000 ms, until both ids have been announced.
        withTimeout(5_000) { while (synchronized(asked) { asked.size } < 2) delay(10) }
        delay(100)
        // Answered in reverse order: each request still gets its own value.
        asked.reversed().forEach { store.recordValue(it, "token-for-$it") }

        val answers = listOf(first.await(), second.await()).map { (it as Result2.Success).data }
        // Compared as sets because which id belongs to first and which to second is not known.
        assertEquals(asked.map { "token-for-$it" }.toSet(), answers.toSet())
    }

    @Test
    fun aValueAnsweredAtOnceReachesItsRequest() = runBlocking {
        val store = koin.get<RequestIdStore>(CallbackQualifiers.anonymousIdCallbackQualifier)
        // Answered inside the collector with no delay, so the value can be recorded before
        // createRequestId starts waiting for it.
        js.launch { store.requestIdChannel().collect { store.recordValue(it.value, "anon-${it.value}") } }
        delay(100)
        val callbacks = koin.get<ClientCallbacks>(CallbackQualifiers.anonymousIdCallbackQualifier)
        // JS answers as soon as it hears of a request: the answer still reaches the request.
        repeat(20) { assertTrue(withTimeout(2_000) { callbacks.createRequestId() } is Result2.Success) }
    }

    @Test
    fun clearUserDataLeavesNothingOfThePreviousShopper() {
        // Each shopper gets a different segment list, so the pair checked below shows whose data
        // is served.
        server.accounts.setSegments("a1", listOf(1))
        server.accounts.setSegments("b1", listOf(2))
        // The program as it starts, JS handing over A's token, then B's, each time through clearUserData.
        val program = Screens(server, shopper = "a1").also { opened = it }
        // Reads the account and segments from this harness's graph, not from the lazy one.
        fun shopperAndSegments() = runBlocking {
            (program.koin.get<ShopperAccountInteractor2>().getShopperAccount() as Result2.Success).data.swiftlyShopperId to
                (program.koin.get<ShopperSegmentsInteractor>().getShopperSegments() as Result2.Success).data
        }
        assertEquals("a1" to listOf(1), shopperAndSegments())

        // This is the Screens harness's own signIn, not the test's helper, which takes no
        // receiver. Afterwards both the account and the segments must be B's.
        program.signIn("b1")
        assertEquals("b1" to listOf(2), shopperAndSegments())
    }

    @Test
    fun segmentsAreRefreshedWhenTheSessionMovesFromAnonymousToSignedIn() = runBlocking {
        server.accounts.setSegments("c1", listOf(7, 9))
        // The requests go with the shopper's session; the interactor follows one that moves straight between
        // anonymous and signed in (the test's own over the session).
        signIn("c1")
        // The signed-in state is kept so it can be pushed into the controlled session below.
        val signedIn = screens.session.getAuthState()
        val data = (signedIn as AuthState.AuthenticatedState2).authenticationData
        // Delegates everything to the real session except authStateFlow. That flow starts
        // anonymous while carrying the signed-in auth data, so the test decides when the move to
        // signed in happens.
        val session = object : SessionInteractor2 by screens.session {
            override val authStateFlow = MutableStateFlow<AuthState>(AuthState.AnonymousState(data))
        }
        // A new interactor watches only the controlled session; the API comes from the graph.
        val segments = DefaultShopperSegmentsInteractor(Dispatchers.IO, koin.get(), session)
        delay(200)
        val segmentRequests = { server.requests.count { it.path == "/segments/membership/get-ids-for-shopper" } }
        // After 200 ms as anonymous, no segment request may have been made.
        assertEquals(0, segmentRequests())

        session.authStateFlow.value = signedIn
        // Polls every 20 ms, for up to 5_000 ms, until the move to signed in triggers a segment
        // request.
        withTimeout(5_000) { while (segmentRequests() == 0) delay(20) }
        // The extra 300 ms gives a second request a chance to appear. The count of 1 below then
        // shows getShopperSegments reused the fetched list.
        delay(300)

        assertEquals(listOf(7, 9), (segments.getShopperSegments() as Result2.Success).data)
        assertEquals(1, segmentRequests())
    }

    @Test
    fun anUpdateToAnotherShoppersEmailIsTheEmailConflict() = runBlocking {
        signIn("s2")
        val accounts = koin.get<ShopperAccountInteractor2>()
        // Shopper s2 takes the email first, so the later update for s1 collides with it.
        val taken = (accounts.getShopperAccount() as Result2.Success).data.attributes.copy(email = "a@example.com")
        assertTrue(accounts.updateAttributes(taken) is Result2.Success)
        // Clearing the session lets the next signIn restore a different shopper.
        koin.get<SessionInteractor>().clearAuthentication()

        signIn("s1")
        val attributes = (accounts.getShopperAccount() as Result2.Success).data.attributes
        val conflict = accounts.updateAttributes(attributes.copy(email = "a@example.com"))

        val error = (conflict as Result2.Failure).error as ApiError.HttpApiError
        // The conflict is expected as HTTP 409 with the error code email_already_exists.
        assertEquals(409 to "email_already_exists", error.code to error.errorCode)
        // s1's stored record has no email, so the refused update wrote nothing.
        assertEquals(null, server.accounts.account("s1")?.get("email"))
    }

    @Test
    fun thePhoneIsCheckedThenStoredOnTheAccount() = runBlocking {
        signIn("s1")
        val phones = koin.get<PhoneInteractor>()

        // The two-digit input is expected to be refused.
        assertTrue(phones.submitPhone("12") is Result2.Failure)
        assertEquals(Result2.Success("555-010-0199"), phones.submitPhone("555-010-0199"))
        // The server keeps the phone as a JSON string, so its toString includes the quotes.
        assertEquals("\"555-010-0199\"", server.accounts.account("s1")!!["phone"].toString())
        assertEquals(Result2.Success("555-010-0199"), phones.fetchPhone())
    }
}
