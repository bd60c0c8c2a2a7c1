/*
 * Exercises the points, rewards, balance, phone key and nearby-store screens against a local
 * PlatformServer. Some screens are opened by name through Screens and read as JSON view states and
 * events. Others are taken straight from the Koin graph, initialized, attached and activated, and
 * then read as typed view states with a ten-second timeout. Each test seeds points, rewards,
 * stores or wallet titles on the server first. The checks then use the displayed values and the
 * recorded request paths, which show what reached the server and what was never sent.
 */
package app.rewards

import com.caltano.platform.ui.loyalty.nearbystores.ItemType
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresArguments
import com.caltano.platform.ui.loyalty.rewards.details.RewardDetailsCompositeArguments
import com.caltano.platform.ui.loyalty.rewards.details.RewardDetailsCompositeExternalEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.yield
import nearbystores.NearbyStoresEvent
import rewards.RewardDetailsCompositeViewModel
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewModel
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewState
import com.caltano.platform.framework.mvi.LoadState
import app.loyalty.phonekeytile.PhoneKeyTileHandler
import app.rewards.intent.BalanceSummaryWidgetCompositeHandler
import app.rewards.details.RewardDetailsCompositeViewState
import app.rewards.details.RewardDetailsIntent
import app.rewards.details.RewardDetailsViewModel
import app.rewards.details.RewardIdIntent
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ChallengeCardState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import rewarddetails.RewardDetailsViewModelContract
import app.rewards.intent.RewardPointsHistoryHandler
import com.pelnotro.gmap.harness.Screens
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/** The points, rewards and phone key screens, opened by name through the bridge against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsScreensTest {
    private val server = PlatformServer().start()

    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * Returns the sections array of sectionViewState. It throws if either key is missing, so call
     * it only on a loaded state.
     */
    private fun JsonObject.section() = getValue("sectionViewState").jsonObject.getValue("sections").jsonArray

    @Test
    fun pointsHistoryShowsTheShoppersEntriesInTheChosenTab() {
        server.rewards.addPoints("b", "c1", "InStorePurchase", 250, "2026-03-01T10:00:00Z", "2027-03-01T00:00:00Z", "Main St")
        // This entry belongs to another customer and must not show up in c1's history.
        server.rewards.addPoints("b", "c2", "ReceiptScanned", 40, "2026-03-02T10:00:00Z")
        val screen = screens.open("RewardPointsHistoryViewModel", RewardPointsHistoryHandler({ screens.koin.get() }, Json))
        val history = screen.awaitViewState { it["state"]?.jsonPrimitive?.content == "Loaded" }
        // The balance counts only c1's 250 points; c2's 40 are left out.
        assertEquals("250", history.getValue("balanceText").jsonPrimitive.content)
        val row = history.section().single().jsonObject
        // The single row shows the change as +250 and the 250 points remaining after it.
        assertEquals(listOf("+250", "250"), listOf(row["amountChangeText"], row["totalRemainingText"]).map { it!!.jsonPrimitive.content })

        screen.intent("""{"type":"OnTabPressed","id":1}""")
        val expiring = screen.awaitViewState { it.getValue("tabsViewState").jsonObject["selectedTabIndex"]?.jsonPrimitive?.int == 1 }
        val expiringRow = expiring.section().single().jsonObject
        // The expiring tab lists the entry's expiration as a short date with the 250 points that
        // expire.
        assertEquals(listOf("3/1/27", "250"), listOf(expiringRow["labelText"], expiringRow["trailingText"]).map { it!!.jsonPrimitive.content })

        screen.intent("""{"type":"OnHistoryRowClicked","id":"${row.getValue("id").jsonPrimitive.content}"}""")
        // The row's click must reach JS as a DidClickHistoryRow event that carries the row's id.
        screen.awaitEvent { "DidClickHistoryRow" in it && row.getValue("id").jsonPrimitive.content in it }
    }

    @Test
    fun rewardIsActivatedOnlyWhenTheDialogIsAccepted() = runBlocking {
        server.rewards.addPoints("b", "c1", "InStorePurchase", 250, "2026-03-01T10:00:00Z")
        server.rewards.addReward("b", JsonObject(mapOf("rewardId" to "rw1", "title" to "Free coffee", "pointCost" to 100,
            "source" to "Points", "expirationDate" to "2027-01-31T00:00:00Z").mapValues { (_, v) -> if (v is Int) JsonPrimitive(v) else JsonPrimitive(v.toString()) }))
        val details = (screens.koin.get<RewardDetailsViewModelContract>() as RewardDetailsViewModel).apply {
            initialize(RewardIdIntent("rw1"))
            attach()
            activate()
        }
        suspend fun state(until: (RewardDetailsCompositeViewState) -> Boolean) =
            withTimeout(10_000) { details.viewStates.map { it as RewardDetailsCompositeViewState }.first(until) }
        // Counts redeem POSTs at the moment it is called, so each assertion sees the total up to
        // that point.
        val redeems = { server.requests.count { it.method == "POST" && "/redeem/" in it.path } }

        assertEquals("Free coffee", (state { it.rewardCore is ChallengeCardState.Default }.rewardCore as ChallengeCardState.Default).titleText)
        details.sendIntent(RewardDetailsIntent.OnActivateClicked)
        state { it.commonViewState.dialogViewState is SwiftlyDialogViewState.ModalWithIconHorizontal }
        details.sendIntent(RewardDetailsIntent.OnActivationConfirmationDismissed)
        state { it.commonViewState.dialogViewState == null }
        // Dismissing the dialog closes it without sending any redeem request.
        assertEquals(0, redeems())

        details.sendIntent(RewardDetailsIntent.OnActivateClicked)
        state { it.commonViewState.dialogViewState != null }
        details.sendIntent(RewardDetailsIntent.OnActivationConfirmationAccepted)
        // Accepting sends one redeem and turns the button to Success.
        assertEquals(ButtonState.Success, state { it.ctaButtonViewState.state == ButtonState.Success }.ctaButtonViewState.state)
        assertEquals(1, redeems())

        // The platform refuses a second activation; the button turns to a retry.
        details.sendIntent(RewardDetailsIntent.OnActivateClicked)
        state { it.commonViewState.dialogViewState != null }
        details.sendIntent(RewardDetailsIntent.OnActivationConfirmationAccepted)
        // The let waits for the Failed button before counting, so the count includes the second,
        // refused redeem: 2 in total.
        assertEquals(2, state { it.ctaButtonViewState.state == ButtonState.Failed }.let { redeems() })
    }

    @Test
    fun balanceSummaryShowsThePointsAndPassesTheirClickOn() {
        server.rewards.addPoints("b", "c1", "InStorePurchase", 620, "2026-03-01T10:00:00Z")
        val screen = screens.open("BalanceSummaryWidgetCompositeViewModel",
            BalanceSummaryWidgetCompositeHandler({ screens.koin.get() }, Json), "{}")
        // The balance row fills in once the child's balance has loaded too, which may come after "Loaded".
        fun balance(state: JsonObject) = state["totalBalanceRow"]?.jsonObject?.get("trailingText")?.jsonPrimitive?.content
        val loaded = screen.awaitViewState { it["state"]?.jsonPrimitive?.content == "Loaded" && !balance(it).isNullOrEmpty() }
        // The 620 points are shown as \$6.20, that is 100 points to a dollar in this display.
        assertEquals("\$6.20", balance(loaded))
        screen.intent("""{"type":"OnPointsBalancePress","id":0}""")
        // Pressing the balance row must reach JS as DidClickPointsBalance.
        screen.awaitEvent { "DidClickPointsBalance" in it }
    }

    @Test
    fun phoneKeyTileSubmitsANumberAndRefusesAnEmptyOne() {
        val screen = screens.open("PhoneKeyTileViewModel", PhoneKeyTileHandler({ screens.koin.get() }, Json),
            """{"context":"Challenge","shouldShowKeyTile":false}""")
        // Returns the type of the dialog's text input, or null while no dialog is showing.
        fun textInput(state: JsonObject) = state.getValue("commonViewState").jsonObject["dialogViewState"]
            ?.jsonObject?.getValue("textInput")?.jsonObject?.getValue("type")?.jsonPrimitive?.content
        screen.intent("""{"type":"OnUpdatePhoneNumberPressed"}""")
        screen.awaitViewState { textInput(it) == "PhoneDefault" }
        screen.intent("""{"type":"OnKeyTilePhoneDialogCtaPressed","phoneNumber":""}""")
        // An empty number turns the input into its error type. The check below confirms nothing
        // but GETs has been sent.
        screen.awaitViewState { textInput(it) == "PhoneError" }
        assertEquals(emptyList<String>(), server.requests.filter { it.method != "GET" }.map { it.path })

        screen.intent("""{"type":"OnKeyTilePhoneDialogCtaPressed","phoneNumber":"555-123-4567"}""")
        screen.awaitViewState { it.getValue("commonViewState").jsonObject["toastAlertViewState"] != null }
        // A valid number is stored on c1's account on the server, and the screen shows a toast.
        assertEquals("555-123-4567", server.accounts.account("c1")?.get("phone")?.jsonPrimitive?.content)
    }

    @Test
    fun pointsHistoryOfAShopperWithoutSessionIsAnErrorWithoutAsking() {
        // Signing out first makes the history load without a customer.
        screens.signIn(null)
        val screen = screens.open("RewardPointsHistoryViewModel", RewardPointsHistoryHandler({ screens.koin.get() }, Json))
        screen.awaitViewState { it["state"]?.jsonPrimitive?.content == "Error" }
        // An anonymous shopper is asked for with no customer, which the platform refuses; nothing is asked for a shopper.
        assertEquals(emptyList<String>(), server.requests.map { it.path }.filter { "points" in it && !it.endsWith("/customer/") })
    }

    @Test
    fun rewardDetailsListTheRewardsNearbyStoresNearestFirstAndPassAPressedOneOn() = runBlocking {
        server.nearbyStores.addStore("b", "s1", "1 Far Rd", null, 41.0, -73.0)
        server.nearbyStores.addStore("b", "s2", "2 Main St", "Unit 4", 40.71, -74.0)
        server.nearbyStores.addStore("b", "s3", "3 Elsewhere St", null, 40.7, -74.0)
        // The reward is offered only at s1 and s2, so s3 must not be listed even though it is the
        // closest store.
        server.nearbyStores.offerAt("b", "rw1", setOf("s1", "s2"))
        val composite = screens.koin.get<RewardDetailsCompositeViewModel>().apply {
            initialize(RewardDetailsCompositeArguments("rw1", NearbyStoresArguments.SpecificLocation("rw1", ItemType.Reward, 40.7f, -74.0f)))
            attach()
            activate()
        }
        val rows = withTimeout(10_000) {
            composite.nearbyStoresViewModel.viewStates.map { (it as NearbyStoresViewState).nearbyStores }.first { it != null }!!
        }
        // From 40.7, -74.0, s2 at 40.71 is nearer than s1 at 41.0, -73.0, so s2 comes first. Its
        // row text joins the street and the unit.
        assertEquals(listOf("s2" to "2 Main St Unit 4", "s1" to "1 Far Rd"), rows.map { it.id to it.rowText })
        // The Float 40.7f widens to the Double 40.70000076293945, so that is what appears in the
        // path. -74.0f widens exactly.
        assertEquals(listOf("/loyalty/rewards/b/customer/c1/reward/rw1/location/40.70000076293945/-74.0/stores"),
            server.requests.map { it.path }.filter { it.endsWith("/stores") })

        // Starts collecting the external events before the press, waiting for the first one of the
        // expected type.
        val selected = async { withTimeout(10_000) { composite.externalEvents.first { it is RewardDetailsCompositeExternalEvent } } }
        // Lets the collector start and subscribe first, so an event emitted right after the press
        // is not sent before anyone is listening.
        yield()
        composite.nearbyStoresViewModel.sendIntent(NearbyStoresEvent.NearbyStorePressed("s2"))
        // A store pressed in the child list comes out of the composite as DidSelectNearbyStore
        // with the same id.
        assertEquals(RewardDetailsCompositeExternalEvent.DidSelectNearbyStore("s2"), selected.await())
    }

    @Test
    fun nearbyStoresOfAnUnknownChallengeAreAFailedLoadWithoutStores() = runBlocking {
        server.nearbyStores.addStore("b", "s1", "1 Far Rd", null, 41.0, -73.0)
        val stores = screens.koin.get<NearbyStoresViewModel>().apply {
            // ch9 is a challenge the server does not have, so the store lookup fails.
            initialize(NearbyStoresArguments.SpecificLocation("ch9", ItemType.Challenge, 40.7f, -74.0f))
            attach()
            activate()
        }
        val failed = withTimeout(10_000) {
            stores.viewStates.map { it as NearbyStoresViewState }.first { it.commonViewState.dataLoadState is LoadState.Failed }
        }
        // A failed load leaves nearbyStores null instead of showing an empty list.
        assertEquals(null, failed.nearbyStores)
        // A challenge is looked up on the challenges path, not the rewards path.
        assertEquals(listOf("/challenges/b/challenge/ch9/location/40.70000076293945/-74.0/stores"),
            server.requests.map { it.path }.filter { it.endsWith("/stores") })
    }

    @Test
    fun walletHoldsTheShoppersPointsAndRewards() = runBlocking {
        server.rewards.addPoints("b", "c1", "InStorePurchase", 150, "2026-03-01T10:00:00Z")
        server.rewards.addReward("b", JsonObject(mapOf("rewardId" to "rw1", "title" to "Free coffee", "pointCost" to 100,
            "source" to "Points", "expirationDate" to "2027-01-31T00:00:00Z").mapValues { (_, v) -> if (v is Int) JsonPrimitive(v) else JsonPrimitive(v.toString()) }))
        server.wallets.setTitle("b", "Your card", "Scan at checkout")
        val wallet = screens.koin.get<app.wallet.RemoteDataSource>().getWalletInfo("c1").getOrNull()!!
        // The wallet has 150 points and no added rewards, because nothing has been activated.
        assertEquals(listOf(150, 0), listOf(wallet.points, wallet.addedRewardsCount))
        assertEquals("Your card" to "Scan at checkout", wallet.bannerTitle to wallet.bannerSubtitle)
        assertEquals(listOf("Free coffee"), wallet.rewards.map { (it as app.rewards.Reward).displayName })
    }
}
