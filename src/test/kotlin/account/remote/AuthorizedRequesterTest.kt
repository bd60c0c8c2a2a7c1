/*
 * Starts a local platform server and wires the app's network and base Koin modules around a test
 * Session, configuration, analytics, error mapping and dispatcher. From that it builds two
 * clipped-rebates clients on different authorized requesters, then checks which headers, retries
 * and refreshes reach the server. Each call to clients starts Koin, so Koin has to be stopped
 * before a test calls it again. The Session is the state the requesters share: an unauthorized
 * reply makes them call refreshAuthentication, which counts the call and publishes the new state.
 * Server request indexes grow across every client used within one test.
 */
package account.remote

import app.auth.api.AuthReason
import app.auth.api.AuthState
import app.auth.api.AuthenticationData
import app.auth.api.SessionInteractor2
import app.config.AppConfigProvider
import app.config.CompositeConfigSource
import com.caltano.platform.framework.config.AppConfiguration
import com.caltano.platform.framework.config.RemoteAppConfigProvider
import app.di11.AppQualifiers
import app.model.ShopperAccountAuthenticationData
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesClippedRoutesApi
import errors.ApiError
import app.di3.BaseModule
import app.useragent.UserAgentSource
import install.id.AnalyticsInteractor
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import network.connectivity.ConnectivityMonitor
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import network.error.NetworkFailureMapper
import network.error.UnknownHostErrorChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/** The requesters that NetworkModule binds, on the HTTP client that BaseModule binds, sending clipped-rebates calls to the platform server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthorizedRequesterTest {
    /**
     * Started when the test instance is built and stopped in tearDown; its request list keeps
     * every request of the test in send order.
     */
    private val server = PlatformServer().start()

    /** The shopper's session as the app's session interactor keeps it; a refresh signs [shopper] in anew, if any. */
    private inner class Session(initial: AuthState, val shopper: String? = "c1") : SessionInteractor2 {
        // Tests compare this count with 0 or 1 to prove how many refreshes an unauthorized reply
        // causes.
        var refreshes = 0
        override val authStateFlow = MutableStateFlow(initial)
        override fun getAuthState() = authStateFlow.value
        // Only authenticated and anonymous states carry data, so an unauthenticated session yields
        // null here.
        override val authData: AuthenticationData?
            get() = when (val state = getAuthState()) {
                is AuthState.AuthenticatedState2 -> state.authenticationData
                is AuthState.AnonymousState -> state.authenticationData
                else -> null
            }
        // With a shopper, the new state holds a token the server issues for that shopper, which
        // can differ from the id in the request path. With null, the state is unauthenticated with
        // REFRESH_ERROR.
        override suspend fun refreshAuthentication(): AuthState {
            refreshes++
            val state = shopper?.let { signedIn(it, server.issueToken(it)) } ?: AuthState.UnauthenticatedState(reason = AuthReason.REFRESH_ERROR)
            // Publishing the state lets later reads of authData, such as the bearer check in the
            // retry test, see the refreshed token.
            return state.also { authStateFlow.value = it }
        }
        // Leaves authStateFlow as it was.
        override suspend fun clearAuthentication() = AuthState.UnauthenticatedState(reason = AuthReason.NO_AUTH_DATA)
    }

    private fun signedIn(shopper: String, token: String) =
        AuthState.AuthenticatedState2(ShopperAccountAuthenticationData(shopper, token, Long.MAX_VALUE))

    private fun clients(session: Session): Pair<RebatesClippedRoutesApi, RebatesClippedRoutesApi> {
        // Decoded from inline JSON. Only the base-URL override below decides where the clients
        // send requests.
        val defaults = Json.decodeFromString<AppConfiguration>(
            """{"packageConfiguration":{"appName":"gmap","appId":"gmap","versionString":"1.0.0","versionCode":1,"isInternalBuild":false},
               "platformConfiguration":{"platform":"Android","osVersion":"35"},
               "tenantConfiguration":{"siteId":"s","bannerId":"b","serviceEnvironment":"DEV"}}""")
        // The service environment's override points the clients at the stand-in.
        val config = RemoteAppConfigProvider(CompositeConfigSource.createBuilder().build(), defaults,
            mapOf("service_environment_base_url" to server.baseUrl))
        // Stays true, so the error mapper always sees a connection and failures come only from the
        // server's replies.
        val connected = MutableStateFlow(true)
        // Koin is started globally. A second start without stopKoin would fail, which is why the
        // tests stop it before rebuilding.
        val koin = startKoin {
            val userAgent = object : UserAgentSource { override val userAgent = "test" }
            // The network and base modules come from the app, and the last module supplies the
            // bindings they resolve from outside.
            modules(NetworkModule().items + object : BaseModule(userAgent) {}.getModules() + module {
                single<AnalyticsInteractor> { object : AnalyticsInteractor { override fun getInstallId() = "install-1" } }
                single<ErrorHandler> {
                    NetworkFailureMapper(UnknownHostErrorChecker(), object : ConnectivityMonitor {
                        override val isConnected get() = connected.value
                        override val connectionFlow = connected
                    })
                }
                single<SessionInteractor2> { session }
                single<AppConfigProvider> { config }
                single<CoroutineDispatcher>(AppQualifiers.backgroundDispatcherQualifier) { Dispatchers.IO }
            })
        }.koin
        // The two clients differ only in the requester qualifier and retryOnUnauthorized; their
        // other arguments are the same.
        fun client(qualifier: org.koin.core.qualifier.Qualifier, retryOnUnauthorized: Boolean) = RebatesClippedRoutesApi(
            koin.get<AuthorizedOperationWrapper>(qualifier), koin.get(), false, koin.get(), null, retryOnUnauthorized)
        // Both qualifiers resolve to one instance, so the user-context client also covers the
        // default requester.
        assertSame(koin.get<AuthorizedOperationWrapper>(AppQualifiers.userContextRequester),
            koin.get<AuthorizedOperationWrapper>(AppQualifiers.defaultRequester))
        // The first client uses the shopper-account requester and retries on unauthorized. The
        // second uses the user-context requester and does not retry.
        return client(AppQualifiers.shopperAccountAuthorizedRequester, true) to client(AppQualifiers.userContextRequester, false)
    }

    @After
    fun tearDown() {
        server.stop()
        // This guards the case where clients never reached startKoin, such as a failure earlier in
        // the test.
        if (KoinPlatform.getKoinOrNull() != null) stopKoin()
    }

    /**
     * Returns the authorization, user id and anonymous headers of the request at index, with null
     * for any header not sent.
     */
    private fun headers(index: Int) = server.requests[index].headers.let {
        listOf(it["authorization"], it["x-swiftly-user-id"], it["x-swiftly-anonymous"])
    }

    /** The app's HTTP client sends its user agent and install id on every request. */
    private fun appHeaders(index: Int) = server.requests[index].headers.let { listOf(it["user-agent"], it["x-swiftly-app-installid"]) }

    @Test
    fun shopperRequesterSendsTheSessionsTokenAndUserId() = runBlocking {
        // A token the server issued for c1 is accepted on the first try, so no refresh is needed.
        val token = server.issueToken("c1")
        val session = Session(signedIn("c1", token))
        val (api, _) = clients(session)

        assertTrue(api.rebatesClippedTenantCustomerCustomerGet("c1", "acme") is Result2.Success)
        assertEquals(listOf("Bearer $token", "c1", "false"), headers(0))
        assertEquals(listOf("test", "install-1"), appHeaders(0))
        assertEquals(0, session.refreshes)
    }

    @Test
    fun unauthorizedRefreshesTheSessionAndRetriesOnce() = runBlocking {
        // The server never issued this token, so the first request is refused.
        val session = Session(signedIn("c1", "expired-token"))
        val (api, _) = clients(session)

        assertTrue(api.rebatesClippedTenantCustomerCustomerGet("c1", "acme") is Result2.Success)
        // Refused once, refreshed once and retried once, which gives two requests. The retry
        // carries the refreshed token.
        assertEquals(1, session.refreshes)
        assertEquals(2, server.requests.size)
        assertEquals("Bearer ${session.authData!!.bearerToken}", headers(1)[0])

        // A refreshed token that is still refused ends in Unauthorized, with no second refresh or retry.
        val other = Session(signedIn("c1", "expired-token"), shopper = "c2")
        // Stops Koin before clients starts it again for the new session.
        stopKoin()
        val (otherApi, _) = clients(other)
        assertEquals(ApiError.Unauthorized, (otherApi.rebatesClippedTenantCustomerCustomerGet("c1", "acme") as Result2.Failure).error)
        assertEquals(1, other.refreshes)
        // Four requests: the two from above, plus the refused original and the refused retry under
        // the c2 token.
        assertEquals(4, server.requests.size)

        // A session that cannot be signed in sends nothing.
        val signedOut = Session(AuthState.UnauthenticatedState(reason = AuthReason.NOT_INITIALIZED), shopper = null)
        stopKoin()
        val (signedOutApi, _) = clients(signedOut)
        assertEquals(ApiError.Unauthorized, (signedOutApi.rebatesClippedTenantCustomerCustomerGet("c1", "acme") as Result2.Failure).error)
        // The count is still four, so this call added no request.
        assertEquals(4, server.requests.size)
    }

    @Test
    fun anonymousSessionsFallBack() = runBlocking {
        // An anonymous session sends its own token and user id, marked anonymous.
        val anonymousToken = server.issueToken("anon-1")
        // The anonymous state carries its own token, so the shopper requester sends it as it would
        // for a signed-in session.
        val anonymous = Session(AuthState.AnonymousState(ShopperAccountAuthenticationData("anon-1", anonymousToken, Long.MAX_VALUE)))
        val (api, userContext) = clients(anonymous)
        assertTrue(api.rebatesClippedTenantCustomerCustomerGet("anon-1", "acme") is Result2.Success)
        // The anonymous header is true, where a signed-in shopper sends false.
        assertEquals(listOf("Bearer $anonymousToken", "anon-1", "true"), headers(0))

        // The user context requester sends the session's user id and no token, as a guest while not signed in.
        val result = userContext.rebatesClippedTenantCustomerCustomerGet("anon-1", "acme")
        assertEquals(ApiError.Unauthorized, (result as Result2.Failure).error)
        // Index 1 because this client shares the server with the call above it.
        assertEquals(listOf(null, "anon-1", "true"), headers(1))
        assertEquals(0, anonymous.refreshes)
    }
}
