/*
 * Opens each cashback screen by its view model name through Screens, with a binding that takes its
 * dependencies from Koin and JSON arguments where the screen needs them, and drives it with JSON
 * intents. Data is seeded straight on PlatformServer by crediting activities to shopper c1 under b
 * and adding rebates and categories. Tests then wait on text in the view state, on events sent to
 * JS, or on what the server recorded: requests, account fields, cash-outs and claims. Several
 * tests chain screens, so a saved email is read by the balance screen and a filed claim changes
 * what the details screen offers.
 */
package app.cashback

import cashback.FileClaimViewModelBinding
import cashback.LanvoRaV2ViewModelBinding
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import cashback.CashOutMethodsViewModelBinding
import cashback.CashbackDetailsViewModelBinding
import cashback.LanvoRaStatusViewModelBinding
import cashback.LanvoRaViewModelBinding
import cashback.ScreenContractViewModelBinding
import com.pelnotro.gmap.harness.Screens
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.CashbackRoutes
import stubs.PlatformServer

/** The cashback screens, opened by name through the bridge against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class CashbackScreensTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    /**
     * Every field is a JSON string; the id is echoed into shortDescription, so offer("r1") shows
     * as "Save on r1", the text later awaited.
     */
    private fun offer(id: String) = server.addRebate("b", JsonObject(mapOf("rebateId" to id, "category" to "dairy", "title" to "Title $id",
        "shortDescription" to "Save on $id", "valueDisplay" to "$1.00", "decorator" to "None", "brand" to "Brand $id").mapValues { JsonPrimitive(it.value) }))

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * Credits shopper c1 under b with a RECEIPT_SCAN activity whose rebateId is "r-" plus its id;
     * cents are shown as dollars, so credit("a1", 1250) reads $12.50.
     */
    private fun credit(id: String, cents: Int, expiresOn: String? = null) = server.cashback.credit("b", "c1", cents, buildJsonObject {
        put("id", id)
        put("activityType", "RECEIPT_SCAN")
        put("purchasedOn", "2026-11-02")
        put("submittedOn", "2026-11-03")
        put("rebateId", "r-$id")
        put("title", "Cereal rebate")
    }, expiresOn)

    @Test
    fun balanceStatusShowsTheBalanceAndItsClickReachesJs() {
        credit("a1", 1250, expiresOn = "2027-01-31")
        val screen = screens.open("LanvoRaStatusViewModel", LanvoRaStatusViewModelBinding({ screens.koin.get() }, Json),
            """{"showDivider":true,"shouldShowLanvoRa":true}""")

        // The 1250 cents credited above show as $12.50.
        screen.awaitViewState { it.toString().contains("$12.50") }
        screen.intent("""{"type":"OnLanvoRaStatusClicked"}""")
        // The click goes out as a DidClickCashbackStatus event rather than a state change.
        screen.awaitEvent { it.contains("DidClickCashbackStatus") }
    }

    @Test
    fun balanceStatusWithoutCashbackHidesTheRow() {
        val screen = screens.open("LanvoRaStatusViewModel", LanvoRaStatusViewModelBinding({ screens.koin.get() }, Json),
            """{"shouldShowLanvoRa":true}""")
        // Waits for loading to finish, whatever was loaded.
        val state = screen.awaitViewState { it.toString().contains("\"loadState\":\"Loaded\"") }
        // c1's wallet under b was fetched even though nothing was credited.
        assertTrue(server.requests.any { it.path == "/rebates/wallet/b/c1" })
        // Passes when shouldShowLanvoRa is absent or anything other than true.
        assertTrue(state["shouldShowLanvoRa"]?.toString() != "true")
    }

    @Test
    fun emailEditorRefusesAnInvalidAddressWithoutACall() {
        val screen = screens.open("CashbackEmailViewModel", CashbackDetailsViewModelBinding { screens.koin.get() })
        // Either load outcome will do; the test is only about the save.
        screen.awaitViewState { it.toString().contains("\"loadState\":\"Failed\"") || it.toString().contains("\"loadState\":\"Loaded\"") }
        // Request count before the save; refusing the invalid address must not add to it.
        val served = server.requests.size

        screen.intent("""{"type":"OnCashbackEmailChanged","email":"not-an-email"}""")
        screen.awaitViewState { it.toString().contains("not-an-email") }
        screen.intent("""{"type":"OnCashbackEmailSaveClicked"}""")
        // A request that never comes can't be awaited, so a fixed pause gives any stray call time
        // to arrive.
        Thread.sleep(300)

        assertEquals(served, server.requests.size)
        // The entered text stays in the editor after the refused save.
        assertTrue(screen.viewState().toString().contains("not-an-email"))
    }

    @Test
    fun savedPaypalEmailIsWhereTheBalanceCashesOut() {
        credit("a3", 1250)
        val editor = screens.open("CashbackEmailViewModel", CashbackDetailsViewModelBinding { screens.koin.get() })
        editor.awaitViewState { it.toString().contains("\"loadState\":\"Loaded\"") }
        // Entered with capitals; the server holds it lower-cased.
        editor.intent("""{"type":"OnCashbackEmailChanged","email":"Shopper@Example.com"}""")
        editor.intent("""{"type":"OnCashbackEmailSaveClicked"}""")
        editor.awaitViewState { it.toString().contains("Success") }
        assertEquals("shopper@example.com", server.accounts.account("c1")?.get("paypalEmail")?.toString()?.trim('"'))

        val balance = screens.open("LanvoRaViewModel", LanvoRaViewModelBinding { screens.koin.get() })
        balance.awaitViewState { it.toString().contains("$12.50") && it.toString().contains("shopper@example.com") }
        balance.intent("""{"type":"OnCashOutButtonClicked"}""")
        balance.awaitViewState { it.toString().contains("CashOutSuccess") }
        // One cash-out moved the whole 1250-cent balance to the saved address.
        assertEquals(listOf(CashbackRoutes.CashOut("b", "c1", "shopper@example.com", 1250)), server.cashback.cashOuts)

        val again = screens.open("LanvoRaViewModel", LanvoRaViewModelBinding { screens.koin.get() })
        // A fresh balance screen shows $0.00 once the balance is cashed out.
        again.awaitViewState { it.toString().contains("\"balanceText\":\"$0.00\"") }
        // Back goes out as a DidPressBack event.
        again.intent("""{"type":"OnBackPressed"}""")
        again.awaitEvent { "DidPressBack" in it }
    }

    @Test
    fun cashOutMethodSavesTheEnteredAccountAndCashesOutToIt() {
        credit("a4", 700)
        val screen = screens.open("CashOutMethodsViewModel", CashOutMethodsViewModelBinding({ screens.koin.get() }, Json),
            """{"flowType":"CashOut"}""")
        screen.awaitViewState { it.toString().contains("\"loadState\":\"Loaded\"") }

        screen.intent("""{"type":"OnTextInputChanged","input":"pay@example"}""")
        // Without a domain ending the address leaves the screen showing Inactive.
        screen.awaitViewState { it.toString().contains("pay@example") && it.toString().contains("Inactive") }
        screen.intent("""{"type":"OnTextInputChanged","input":"pay@example.com"}""")
        // The completed address is saved as the PayPal email and receives the 700-cent cash-out in
        // one click.
        screen.intent("""{"type":"OnCashOutButtonClicked"}""")
        screen.awaitViewState { it.toString().contains("CashOutSuccess") }

        assertEquals("pay@example.com", server.accounts.account("c1")?.get("paypalEmail")?.toString()?.trim('"'))
        assertEquals(listOf(CashbackRoutes.CashOut("b", "c1", "pay@example.com", 700)), server.cashback.cashOuts)
    }

    @Test
    fun transactionDetailsShowTheActivityAndItsDetailsRow() {
        credit("a2", 300)
        // The id and type match the activity credited as a2.
        val screen = screens.open("TransactionDetailsViewModel", ScreenContractViewModelBinding({ screens.koin.get() }, Json),
            """{"transactionId":"a2","transactionType":"RECEIPT_SCAN"}""")

        screen.awaitViewState { it.toString().contains("Cereal rebate") }
        screen.intent("""{"type":"OnDetailsRowClicked"}""")
        // The details-row event carries the activity's rebateId, r-a2.
        screen.awaitEvent { it.contains("DidClickDetailsRow") && it.contains("r-a2") }
    }

    @Test
    fun unknownTransactionShowsTheError() {
        val screen = screens.open("TransactionDetailsViewModel", ScreenContractViewModelBinding({ screens.koin.get() }, Json),
            """{"transactionId":"missing","transactionType":"TLOG"}""")
        screen.awaitViewState { it.toString().contains("\"loadState\":\"Failed\"") }
        // The lookup went to a path ending in the asked type and id, and the screen shows Failed
        // when nothing matches.
        assertTrue(server.requests.any { it.path.endsWith("/type/TLOG/id/missing") })
    }

    @Test
    fun balanceV2ShowsTheBalanceAndRebatesAndCashesOutThroughJs() {
        credit("a6", 1250)
        offer("r1")
        val screen = screens.open("CashbackBalanceV2ViewModel", LanvoRaV2ViewModelBinding({ screens.koin.get() }, Json),
            """{"launchSource":{"type":"Other"}}""")

        // Both the credited balance and offer r1's description appear once loaded.
        screen.awaitViewState { it.toString().contains("$12.50") && it.toString().contains("Save on r1") }
        screen.intent("""{"type":"OnCashOutButtonClicked"}""")
        // Here cash-out goes to JS as DidPressCashout, not to the server.
        screen.awaitEvent { it.contains("DidPressCashout") }
    }

    @Test
    fun claimFiledForAnActivityIsHeldByTheServer() {
        credit("a5", 400)
        // The rebate id equals activity a5's rebateId, so the claim screen opened with offerId
        // r-a5 finds it.
        offer("r-a5")
        // A dairy category to match the rebate's category.
        server.rebateRoutes.addCouponCategory(JsonObject(mapOf("id" to JsonPrimitive("dairy"), "displayName" to JsonPrimitive("Dairy"),
            "altText" to JsonPrimitive("Dairy"), "ordinal" to JsonPrimitive(1), "imageUrl" to JsonPrimitive("https://img/dairy.png"))))
        val screen = screens.open("ZalleTixViewModel", FileClaimViewModelBinding({ screens.koin.get() }, Json), """{"offerId":"r-a5"}""")
        screen.awaitViewState { it.toString().contains("Save on r-a5") }

        screen.intent("""{"type":"OnEmailFieldUpdated","email":"shopper@example.com"}""")
        screen.intent("""{"type":"OnPhoneFieldUpdated","phone":"5551234567"}""")
        screen.intent("""{"type":"OnCommentFieldUpdated","comment":"Not credited"}""")
        // Pressed after email, phone and comment are entered.
        screen.intent("""{"type":"OnCtaClicked"}""")
        screen.awaitViewState { it.toString().contains("Success") }

        val claim = server.cashback.claims.single()
        // The claim body holds the rebate id, email and comment as entered.
        assertEquals(listOf("r-a5", "shopper@example.com", "Not credited"), listOf("rebateId", "email", "comment").map { claim.body[it].toString().trim('"') })
        val details = screens.open("TransactionDetailsViewModel", ScreenContractViewModelBinding({ screens.koin.get() }, Json),
            """{"transactionId":"a5","transactionType":"RECEIPT_SCAN"}""")
        // Once a claim is held, a5's details no longer show canFileClaim true.
        details.awaitViewState { it.toString().contains("Cereal rebate") && !it.toString().contains("canFileClaim\":true") }
    }
}
