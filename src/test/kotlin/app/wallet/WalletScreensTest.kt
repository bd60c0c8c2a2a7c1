/*
 * Runs the wallet screens against a stub server made for each test, for a given shopper. These are
 * the v2 wallet, the v1 wallet with its loyalty card, the wallet's about screen, and the composite
 * that holds a v1 or v2 child along with a rewards carousel and interactive content. Each helper
 * builds a new Screens for the shopper and keeps it in open for tearDown. Where a test needs other
 * loyalty settings, the helper rebinds AppConfigProvider in Koin before resolving the screen.
 * Tests then wait on view state flows for a loaded state and check both what the screen shows and
 * which request paths the server saw.
 */
package app.wallet

import app.config.AppConfigProvider
import app.rewardlist.RewardListViewState
import app.rewardlist.ui.RewardsListViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyRewardCardViewState
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import product.ui.state.InteractiveContentEvent
import product.ui.state.InteractiveContentViewState
import wallet.WalletCompositeArguments
import app.rewards2.RewardsInteractor
import wallet.WalletCompositeViewState
import wallet.WalletLoyaltyContract
import wallet.WalletLoyaltyViewModel
import app.wallet.about.WalletAboutViewState
import com.caltano.platform.framework.mvi.CommonExternalEvent
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import kotlinx.coroutines.flow.filterIsInstance
import walletabout.WalletAboutContract
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.ui.componentCore.ProductDetailState
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer
import wallet.ContentLoadState
import wallet.WalletActionHandler
import wallet.WalletStateHost
import wallet.WalletV1Arguments
import wallet.WalletViewState
import wallet.WalletViewState2
import wallet.WalletV2Arguments
import wallet.WalletV2ViewState

/** The wallet composite, its v2 and v1 children and the wallet's about screen, created through app.wallet.WalletModule against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletScreensTest {
    private val server = PlatformServer().start()

    /**
     * A null shopper is what the anonymous-shopper tests use.
     */
    private fun screens(shopper: String?) = Screens(server, shopper = shopper)

    /**
     * Holds the Screens made by the last helper call; each test makes one, and tearDown closes it
     * before stopping the server.
     */
    private var open: Screens? = null

    @After
    fun tearDown() {
        open?.close()
        server.stop()
    }

    /**
     * Resolves WalletStateHost and starts it with the v2 arguments, so its states are cast to
     * WalletV2ViewState.
     */
    private fun wallet(shopper: String?) = screens(shopper).also { open = it }.koin.get<WalletStateHost>().apply {
        initialize(WalletV2Arguments)
        attach()
        activate()
    }

    @Test
    fun walletShowsTheShoppersPointsChiclet() = runBlocking {
        val wallet = wallet("c1")
        val state = withTimeout(10_000) {
            wallet.viewStates.map { it as WalletV2ViewState }.first { it.pointsBalanceChicletViewState != null }
        }
        val chiclet = state.pointsBalanceChicletViewState!!
        // The points reach the format as a grouped string parameter, for example 1,300 rather than
        // 1300.
        assertEquals(listOf("1,300"), (chiclet.title as SemanticText.FormattedRes).params)
        assertEquals(listOf("100"), ((chiclet.expiryDetail as ProductDetailState.Expiry).detailText as SemanticText.FormattedRes).params)
        // The loaded counts are kept in the state.
        val counts = (state.debugTextView.semanticText as SemanticText.Raw).text
        // The debug text itself is the assertion message, so a failure shows what it held.
        assertTrue(counts, Regex("clippedRebatesCount = \\d+").containsMatchIn(counts) && Regex("activatedChallengesCount = \\d+").containsMatchIn(counts))
        // The wallet's sections are read for the shopper whose account the platform gave (the first
        // commit's repository serves them as its sample content, whoever the shopper is); the program's
        // rebates and challenges interactors give their counts for that shopper.
        assertEquals(setOf("/api/account", "/rebates/active/b/customer/c1", "/challenges/b/customer/c1/list"),
            server.requests.map { it.path }.toSet())
    }

    @Test
    fun anonymousShopperGetsTheWalletsErrorState() = runBlocking {
        val wallet = wallet(null)
        val state = withTimeout(10_000) {
            // Without a shopper the load is expected to end as Failed, and the chiclet is never
            // filled.
            wallet.viewStates.map { it as WalletV2ViewState }.first { it.commonViewState.dataLoadState is LoadState.Failed }
        }
        assertEquals(null, state.pointsBalanceChicletViewState)
    }

    /**
     * Works like wallet but resolves WalletActionHandler with the v1 arguments, whose states are
     * cast to WalletViewState2.
     */
    private fun walletCard(shopper: String?) = screens(shopper).also { open = it }.koin.get<WalletActionHandler>().apply {
        initialize(WalletV1Arguments)
        attach()
        activate()
    }

    @Test
    fun walletShowsTheShoppersLoyaltyCard() = runBlocking {
        server.accounts.assignLoyaltyCard("c1", "40012345678")
        // With 1250 points added, the card's data is expected to carry them grouped as 1,250.
        server.rewards.addPoints("b", "c1", "PURCHASE", 1250, "2026-01-05")
        val wallet = walletCard("c1")
        val state = withTimeout(10_000) {
            wallet.viewStates.map { it as WalletViewState2 }.first { it.loyaltyCardState is ContentLoadState.Loaded<*> }
        }
        // The card's number is the shopper's loyalty id from the platform's account; its points are the wallet's.
        assertEquals("40012345678", state.barcodeDataWithoutPrefix)
        // The loaded data is checked through its string form, so the check depends on that text
        // containing rewardPoints=1,250.
        val card = (state.loyaltyCardState as ContentLoadState.Loaded<*>).data.toString()
        assertTrue(card, "rewardPoints=1,250" in card)
        assertEquals(WalletViewState.Hidden, state.anonymousState)
        // The scan overlay's tap opens the barcode's bottom sheet.
        state.scanOverlayViewState.onAction()
        val sheet = withTimeout(10_000) { wallet.viewStates.map { it as WalletViewState2 }.first { it.isBarcodeBottomSheetActive } }
        assertEquals("Loyalty card barcode bottom sheet title", sheet.barcodeBottomSheetState?.title)
    }

    @Test
    fun shopperWithoutLoyaltyIdIsToldSoWhenTheFeatureIsOn() = runBlocking {
        // No loyalty card is assigned to c1 here, so the shopper has no loyalty id.
        val opened = screens("c1").also { open = it }
        // The original provider is fetched before the override, so the new binding delegates to it
        // instead of resolving itself.
        val config = opened.koin.get<AppConfigProvider>()
        opened.koin.loadModules(listOf(module {
            single<AppConfigProvider> {
                // Kotlin delegation keeps every other member of the original provider; only
                // loyaltyConfiguration changes, with noLoyaltyIdFeatureEnabled turned on.
                object : AppConfigProvider by config {
                    override val loyaltyConfiguration = config.loyaltyConfiguration.copy(
                        walletConfig = config.loyaltyConfiguration.walletConfig.copy(noLoyaltyIdFeatureEnabled = true))
                }
            }
        }), allowOverride = true)
        // The handler is resolved only after the override is loaded, so its dependencies resolve
        // against the new binding.
        val wallet = opened.koin.get<WalletActionHandler>().apply {
            initialize(WalletV1Arguments)
            attach()
            activate()
        }
        val state = withTimeout(10_000) {
            // Waits for the first state that carries a toast alert, which is expected to be an
            // Error.
            wallet.viewStates.map { it as WalletViewState2 }.first { it.commonViewState.toastAlertViewState != null }
        }
        assertEquals("Wallet no loyalty id error title",
            (state.commonViewState.toastAlertViewState as ToastAlertViewState.Error).title)
    }

    @Test
    fun anonymousShopperGetsTheSignUpStateAndNoWalletRequest() = runBlocking {
        val wallet = walletCard(null)
        val state = withTimeout(10_000) {
            // An anonymous shopper still reaches a loaded state, with the sign-up state showing.
            wallet.viewStates.map { it as WalletViewState2 }.first { it.commonViewState.dataLoadState == LoadState.Loaded }
        }
        assertTrue(state.anonymousState is WalletViewState.Showing)
        // The failure message lists all request paths, so any unexpected wallet call can be seen.
        assertTrue(server.requests.map { it.path }.toString(), server.requests.none { it.path.startsWith("/loyalty/wallet") })
    }

    /** The about screen through WalletModule, with the wallet's explainer narrative count configured. */
    private fun about(narratives: Int): WalletAboutContract {
        val opened = screens("c1").also { open = it }
        val config = opened.koin.get<AppConfigProvider>()
        opened.koin.loadModules(listOf(module {
            single<AppConfigProvider> {
                object : AppConfigProvider by config {
                    override val loyaltyConfiguration = config.loyaltyConfiguration.copy(
                        walletConfig = config.loyaltyConfiguration.walletConfig.copy(explainerNarrativeCount = narratives))
                }
            }
        }), allowOverride = true)
        // The about screen is only attached and activated; no initialize call is made for it.
        return opened.koin.get<WalletAboutContract>().apply {
            attach()
            activate()
        }
    }

    @Test
    fun walletAboutShowsTheConfiguredNarrativesAndItsBackLeaves() = runBlocking {
        val about = about(3)
        // The first state is already expected to hold all the narratives.
        val state = withTimeout(10_000) { about.viewStates.map { it as WalletAboutViewState }.first() }
        // With a count of 3, the titles run from narrative 1 to narrative 3.
        assertEquals((1..3).map { "Wallet explainer narrative $it title" },
            state.narrativeListViewState.narratives.map { it.titleText })
        // The top bar's back is the screen's one action: it reports a back press to the host.
        val back = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { about.externalEvents.filterIsInstance<CommonExternalEvent.DidPressBack>().first() } }
        (state.commonScreenViewState.topBarViewState as SwiftlyTopBarViewState.Simple).onBackButtonClick()
        assertEquals(CommonExternalEvent.DidPressBack(), back.await())
    }

    @Test(expected = UnsupportedOperationException::class)
    fun walletAboutRefusesMoreNarrativesThanItHas() {
        // The exception is expected to come from the first view state and propagate through
        // runBlocking; a count of 16 is more narratives than the screen has.
        runBlocking { withTimeout(10_000) { about(16).viewStates.first() } }
    }

    /** The wallet composite through WalletModule, with the wallet's v2 and federated-content flags set. */
    private fun composite(v2: Boolean, federatedContent: Boolean, prepare: suspend (Screens) -> Unit = {}): WalletLoyaltyViewModel {
        val opened = screens("c1").also { open = it }
        // prepare runs on the new Screens before the config override, so setup such as activating
        // a reward uses the default configuration.
        runBlocking { prepare(opened) }
        val config = opened.koin.get<AppConfigProvider>()
        // Sets ffWalletV2Enabled and walletFederatedContentEnabled for each test, and every other
        // setting comes from the original provider.
        opened.koin.loadModules(listOf(module {
            single<AppConfigProvider> {
                object : AppConfigProvider by config {
                    override val loyaltyConfiguration = config.loyaltyConfiguration.copy(
                        walletConfig = config.loyaltyConfiguration.walletConfig.copy(
                            ffWalletV2Enabled = v2, walletFederatedContentEnabled = federatedContent))
                }
            }
        }), allowOverride = true)
        // Cast to WalletLoyaltyViewModel to reach its child lookups and its rewards and
        // interactive content view models.
        return (opened.koin.get<WalletLoyaltyContract>() as WalletLoyaltyViewModel).apply {
            initialize(WalletCompositeArguments)
            attach()
            activate()
        }
    }

    @Test
    fun walletCompositeShowsTheShoppersCardRewardsAndContent() = runBlocking {
        server.accounts.assignLoyaltyCard("c1", "40012345678")
        server.rewards.addPoints("b", "c1", "PURCHASE", 250, "2026-01-05")
        // The reward costs 100 of the shopper's 250 points.
        server.rewards.addReward("b", JsonObject(mapOf("rewardId" to JsonPrimitive("rw1"), "title" to JsonPrimitive("Cafe"),
            "brand" to JsonPrimitive("Cafe"), "pointCost" to JsonPrimitive(100), "source" to JsonPrimitive("Points"),
            "expirationDate" to JsonPrimitive("2027-01-31T00:00:00Z"))))
        server.content.addCard("wallet-cards", JsonObject(mapOf("id" to JsonPrimitive("fc1"), "title" to JsonPrimitive("Fresh week"),
            "description" to JsonPrimitive("Recipes"), "image" to JsonPrimitive("http://127.0.0.1/fc1.png"),
            "imageAlignment" to JsonPrimitive("Left"), "iconIsVisible" to JsonPrimitive(true), "extLink" to JsonPrimitive("https://example.com/fresh"))))
        // Places the wallet-cards content on LoyaltyHome, where the composite's interactive
        // content is expected to find its featured card.
        server.content.place("LoyaltyHome", "wallet-cards")
        // The shopper activates the reward, so it is among the rewards the wallet's carousel shows.
        val wallet = composite(v2 = false, federatedContent = true) { it.koin.get<RewardsInteractor>().activate("rw1") }
        // The v1 child shows the shopper's loyalty card.
        val card = withTimeout(10_000) {
            // With v2 off the composite should have a v1 child, and the !! fails the test if it
            // has none.
            wallet.findWalletV1Child()!!.viewStates.map { it as WalletViewState2 }.first { it.loyaltyCardState is ContentLoadState.Loaded<*> }
        }
        assertEquals("40012345678", card.barcodeDataWithoutPrefix)
        // The rewards the v1 child loaded reach the host-managed rewards carousel.
        val rewards = withTimeout(10_000) {
            // States whose reward list is not Content map to null and are skipped, as are
            // carousels that hold no content card yet.
            wallet.rewardListViewModel.viewStates.map { ((it as RewardListViewState).rewardList as? RewardsListViewState.Content)?.rewardsListViewState }
                .first { (it?.horizontalListViewState as? SwiftlyHorizontalListViewState.Rewards)?.rewardViewStates.orEmpty().any { c -> c is SwiftlyRewardCardViewState.Content } }
        }
        assertEquals(listOf("Cafe"), (rewards!!.horizontalListViewState as SwiftlyHorizontalListViewState.Rewards).rewardViewStates
            .filterIsInstance<SwiftlyRewardCardViewState.Content>().map { it.brandText })
        // The interactive content shows the screen's featured card; pressing it tells the wallet's host.
        val content = withTimeout(10_000) {
            wallet.interactiveContentViewModel.viewStates.map { it as InteractiveContentViewState }
                .first { it.verticalListViewState?.featuredViewStates?.any { c -> !c.skeleton } == true }
        }
        val featured = content.verticalListViewState!!.featuredViewStates.single()
        assertEquals("Fresh week", featured.title)
        val clicked = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(10_000) { wallet.externalEvents.filterIsInstance<InteractiveContentEvent.ContentClicked>().first() }
        }
        featured.onClick(featured.id)
        // The click event carries the card's id and its extLink.
        assertEquals(InteractiveContentEvent.ContentClicked("fc1", "https://example.com/fresh"), clicked.await())
        // The composite's own state reports that the v1 child is in use.
        assertEquals(false, withTimeout(10_000) { wallet.viewStates.first() as WalletCompositeViewState }.showV2)
    }

    @Test
    fun walletV2FlagGivesTheCompositeThePointsChicletAndNoContentRequest() = runBlocking {
        val wallet = composite(v2 = true, federatedContent = false)
        withTimeout(10_000) {
            // With v2 on, the v2 child is the one that loads the points chiclet.
            wallet.findWalletV2Child()!!.viewStates.map { it as WalletV2ViewState }.first { it.pointsBalanceChicletViewState != null }
        }
        assertEquals(null, wallet.findWalletV1Child())
        assertEquals(true, withTimeout(10_000) { wallet.viewStates.first() as WalletCompositeViewState }.showV2)
        // With federated content off, no request path starts with /content.
        assertTrue(server.requests.none { it.path.startsWith("/content") })
    }
}
