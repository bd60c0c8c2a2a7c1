/*
 * Tests the rewards screens that are built straight from the Koin graph instead of being opened by
 * name. Each view model goes through initialize, then attach, then activate. Tests then wait, with
 * a ten-second timeout, for the first view state that matches a condition. Points are seeded on
 * the server for customer c1 in branch b, and the expected balances and card states follow from
 * those points. Request paths recorded by the server confirm what was fetched or posted. The tests
 * cover points-entry details, the rewards grid with activation and its refusal, the added-rewards
 * screen reloading on a store change, and the rewards history tabs.
 */
package app.rewards

import app.loyalty.DataDisplayMode
import app.loyalty.SwiftlyRewardsListViewState
import app.rewardlist.RewardListArguments
import app.rewardlist.RewardListEvent
import app.rewardlist.RewardListScreenArguments
import app.rewardlist.RewardListScreenContract
import app.rewardlist.RewardListScreenViewModel
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import pelraren.HomeEvent
import app.rewardlist.RewardListViewState
import app.rewardlist.RewardsViewModel
import app.rewardlist.RewardsViewModelContract
import app.rewardlist.ui.RewardsListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyRewardCardViewState
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import rewards.history.RewardsHistoryArguments
import rewards.history.RewardsHistoryIntent
import rewards.history.RewardsHistoryViewModel
import rewards.history.RewardsHistoryViewState
import app.serializers.ModuleRegistry
import app.viewmodel.ScreenViewState
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsArguments
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsContentViewState
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsViewModel
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsViewState
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pointshistory.PointsHistoryDetailsViewModelContract
import stubs.PlatformServer

/** The rewards screens that no JS name reaches, created through app.rewards.RewardsModule against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsListScreensTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * Gets the view model from the graph and runs initialize, attach and activate in that order,
     * the same lifecycle every screen here goes through before it emits states.
     */
    private fun details(entryId: String) = (screens.koin.get<PointsHistoryDetailsViewModelContract>() as RewardPointsHistoryDetailsViewModel).apply {
        initialize(RewardPointsHistoryDetailsArguments(entryId))
        attach()
        activate()
    }

    /**
     * Waits for the first view state whose content passes the condition. The timeout makes a state
     * that never arrives fail the test instead of hanging it.
     */
    private suspend fun RewardPointsHistoryDetailsViewModel.content(until: (RewardPointsHistoryDetailsContentViewState) -> Boolean) =
        withTimeout(10_000) { viewStates.map { it as RewardPointsHistoryDetailsViewState }.first { until(it.contentViewState) } }

    @Test
    fun pointsEntryDetailsShowTheEntryFromTheServer() = runBlocking {
        server.rewards.addPoints("b", "c1", "ReceiptScanned", 40, "2026-03-01T10:00:00Z")
        // The second entry's id is kept, so the details screen can open that entry.
        val id = server.rewards.addPoints("b", "c1", "InStorePurchase", 250, "2026-03-02T10:00:00Z", "2027-03-02T00:00:00Z", "Main St")
        val state = details(id).content { it is RewardPointsHistoryDetailsContentViewState.ContentView.InStorePurchase }
        // The view state is serialized polymorphically as a ScreenViewState with the app's module.
        // encodeDefaults keeps every field in the JSON, so the text search below can find them.
        val json = Json { serializersModule = ModuleRegistry.createViewStateModule(); encodeDefaults = true }
            .encodeToJsonElement(PolymorphicSerializer(ScreenViewState::class), state).jsonObject
        val content = json.getValue("contentViewState").toString()
        // The entry shows +250 and its location. 290 is the running total: the earlier 40 plus
        // this 250.
        assertTrue(content, "+250" in content && "Main St" in content && "290" in content)
        // Exactly one entry request is expected: the details of this entry for customer c1.
        assertEquals(listOf("/loyalty-v2/loyalty/rewards/points/history/b/customer/c1/entry/$id"),
            server.requests.map { it.path }.filter { "/entry/" in it })
    }

    @Test
    fun anUnknownPointsEntryIsTheErrorState() = runBlocking {
        details("nope").content { it is RewardPointsHistoryDetailsContentViewState.Error }
        // JUnit 4 needs a test method to return void. runBlocking takes the type of its last
        // expression, so the view state returned above must not be the last one.
        Unit
    }
    /**
     * pointCost stays a JSON number. The shared expiration gives each reward the same validity.
     */
    private fun reward(id: String, brand: String, pointCost: Int) = JsonObject(mapOf("rewardId" to JsonPrimitive(id),
        "title" to JsonPrimitive(brand), "brand" to JsonPrimitive(brand), "pointCost" to JsonPrimitive(pointCost),
        "source" to JsonPrimitive("Points"), "expirationDate" to JsonPrimitive("2027-01-31T00:00:00Z")))

    /** The rewards list with no host: it fetches the rewards of [listType] itself. */
    private fun rewardsList(listType: RewardListArguments.ListType = RewardListArguments.ListType.AvailableRewards) =
        (screens.koin.get<RewardsViewModelContract>() as RewardsViewModel).apply {
            initialize(RewardListArguments(listType, DataDisplayMode.GRID, null))
            attach()
            activate()
        }

    /**
     * Casts each state down to the grid content and waits for the first one that passes the
     * condition.
     */
    private suspend fun RewardsViewModel.grid(until: (SwiftlyRewardsListViewState) -> Boolean) = withTimeout(10_000) {
        viewStates.map { ((it as RewardListViewState).rewardList as RewardsListViewState.Content).rewardsListViewState }.first(until)
    }

    /**
     * Keeps only cards that have content. The list is empty while the vertical list is not yet a
     * rewards list.
     */
    private val SwiftlyRewardsListViewState.cards
        get() = (verticalListViewState as? SwiftlyVerticalListViewState.Rewards)?.rewardsViewState.orEmpty()
            .filterIsInstance<SwiftlyRewardCardViewState.Content>()

    @Test
    fun rewardsListShowsTheShoppersRewardsAndOneActivatedThenUsedAtTheTillMovesIntoHistory() = runBlocking {
        server.rewards.addPoints("b", "c1", "InStorePurchase", 250, "2026-03-01T10:00:00Z")
        server.rewards.addReward("b", reward("rw1", "Cafe", 100))
        server.rewards.addReward("b", reward("rw2", "Diner", 500))
        val list = rewardsList()
        val loaded = list.grid { it.cards.size == 2 }.cards
        // With 250 points, Cafe at 100 is affordable and shows Available, while Diner at 500 is
        // out of reach and shows Locked.
        assertEquals(listOf("Cafe" to "Available", "Diner" to "Locked"), loaded.map { it.brandText to it::class.simpleName })

        list.sendIntent(RewardListEvent.ActivateRewardClicked(loaded[0].internalId))
        // Activation waits for a confirmation dialog. Nothing is posted until it is accepted.
        list.grid { it.showConfirmationDialog }
        list.sendIntent(RewardListEvent.ActivationConfirmationAccepted)
        val activated = list.grid { it.cards.firstOrNull() is SwiftlyRewardCardViewState.Content.Added }
        // After activating the 100-point Cafe reward, the collapsed card shows 250 minus 100,
        // which is 150 points.
        assertEquals("150", (activated.collapsedLoyaltyCardViewState as app.loyalty.CollapsedLoyaltyCardState.Points).points)
        // The activation is the only POST: a redeem call for rw1 on c1.
        assertEquals(listOf("/loyalty/rewards/redeem/b/customer/c1/reward/rw1"), server.requests.filter { it.method == "POST" }.map { it.path })

        // The added-rewards screen (the list under its top bar) lists it; a store change reloads the list.
        val addedScreen = (screens.koin.get<RewardListScreenContract>() as RewardListScreenViewModel).apply {
            initialize(RewardListScreenArguments(RewardListArguments.ListType.ActivatedRewards))
            attach()
            activate()
        }
        // The screen's inner list is a RewardsViewModel, so the same grid helper reads it.
        val added = addedScreen.rewardListViewModel.grid { it.cards.isNotEmpty() }.cards
        assertEquals(listOf("Cafe" to "Added"), added.map { it.brandText to it::class.simpleName })
        val topBar = withTimeout(10_000) { addedScreen.viewStates.first() }.commonScreenViewState.topBarViewState
        assertEquals("Added rewards navigation title", (topBar as SwiftlyTopBarViewState.Simple).title)
        addedScreen.handleEvent(HomeEvent.StoreChanged("s2"))
        // Waits until the issued-rewards list has been fetched twice: once on activation of the
        // screen and once more after the store change.
        screens.await { server.requests.count { it.path == "/loyalty/rewards/issued/b/customer/c1" }.takeIf { it == 2 } }

        // Marking rw1 as consumed on the server moves it from the added rewards into the history.
        server.rewards.consume("b", "c1", "rw1")
        val history = screens.koin.get<RewardsHistoryViewModel>().apply {
            initialize(RewardsHistoryArguments)
            attach()
            activate()
        }
        suspend fun tab(until: (RewardsHistoryViewState) -> Boolean) =
            withTimeout(10_000) { history.viewStates.map { it as RewardsHistoryViewState }.first(until) }
        val redeemed = tab { it.rewardsList.rewardsViewState.isNotEmpty() }.rewardsList.rewardsViewState
        assertEquals(listOf("Cafe"), redeemed.map { (it as SwiftlyRewardCardViewState.Content.Added).brandText })
        // Tab 1 of the history has no expired rewards, so it shows its empty state and no cards.
        history.sendIntent(RewardsHistoryIntent.TabPressed(1))
        val expired = tab { it.tabs.selectedTabIndex == 1 }
        assertTrue(expired.emptyState != null && expired.rewardsList.rewardsViewState.isEmpty())
    }

    @Test
    fun anActivationThePlatformRefusesShowsTheRetryCard() = runBlocking {
        server.rewards.addPoints("b", "c1", "InStorePurchase", 250, "2026-03-01T10:00:00Z")
        server.rewards.addReward("b", reward("rw1", "Cafe", 200))
        val list = rewardsList()
        val card = list.grid { it.cards.size == 1 }.cards.single()
        // The shopper spends points elsewhere before activating: the platform refuses the activation.
        server.rewards.addPoints("b", "c1", "RewardPurchased", -100, "2026-03-02T10:00:00Z")
        list.sendIntent(RewardListEvent.ActivateRewardClicked(card.internalId))
        list.grid { it.showConfirmationDialog }
        list.sendIntent(RewardListEvent.ActivationConfirmationAccepted)
        // The refused reward is expected to turn into an error card that keeps the same
        // internalId.
        assertTrue(list.grid { it.cards.single() is SwiftlyRewardCardViewState.Content.Error }.cards.single().internalId == card.internalId)
    }
}
