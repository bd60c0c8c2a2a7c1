/*
 * Opens the scan button screen by its JS name over a harness with or without a signed-in shopper,
 * then taps it through JSON intents. An optional config override switches the rebate call to
 * action to scan-only and sets a support email. The tests check the events a tap produces: sign-in
 * required for an anonymous shopper, the scan for a signed-in one, and a locked-submission dialog
 * whose confirm button leads to support.
 */
package app.bralevo

import app.config.AppConfigProvider
import app.config.ScanMode
import com.pelnotro.gmap.harness.Screens
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.PlatformServer
import stubs.ReceiptScannerRoutes

/** The scan button (`BraleVoViewModel`) by its JS name, over the real session-backed account and the scanner's coordinator. */
@RunWith(RobolectricTestRunner::class)
class ReceiptScanButtonTest {
    private val server = PlatformServer().start()
    private lateinit var screens: Screens

    private fun open(shopper: String?, scanOnly: Boolean = false): Screens.Screen {
        screens = Screens(server, shopper = shopper)
        // The override is loaded after the harness is built, with allowOverride. It delegates
        // everything to the real config except loyaltyConfiguration.
        if (scanOnly) {
            val config = screens.koin.get<AppConfigProvider>()
            val loyalty = config.loyaltyConfiguration
            screens.koin.loadModules(listOf(module {
                single<AppConfigProvider> {
                    object : AppConfigProvider by config {
                        override val loyaltyConfiguration = loyalty.copy(rebatesConfiguration =
                            loyalty.rebatesConfiguration.copy(rebateCtaStyle = ScanMode.ScanOnly, supportEmail = "help@example.com"))
                    }
                }
            }), allowOverride = true)
        }
        // The screen is opened for coupon r1, which is not a rebate.
        return screens.open("BraleVoViewModel", BraleVoIntentHandler({ screens.koin.get() }, Json { ignoreUnknownKeys = true }),
            """{"couponId":"r1","isRebate":false}""")
    }

    /** Taps the button until [seen] holds: the session and the lock are read in the background after the screen opens. */
    private fun Screens.Screen.tapUntil(seen: () -> Boolean) {
        // The loop gives up after 10 seconds, and check throws with the events and last view state
        // seen.
        val end = System.currentTimeMillis() + 10_000
        while (!seen()) {
            check(System.currentTimeMillis() < end) { "nothing came; events: $events; view state: ${viewStates.lastOrNull()}" }
            intent("""{"type":"OnBraleVoClicked"}""")
            // After each tap, the loop sleeps, then idles the main looper so work posted there
            // runs before the condition is checked again.
            Thread.sleep(200)
            ShadowLooper.idleMainLooper()
        }
    }

    @After
    fun stop() {
        screens.close()
        server.stop()
    }

    @Test
    fun anAnonymousShoppersTapAsksForSignIn() {
        val button = open(shopper = null)
        button.awaitViewState { it["button"] != null }
        // For an anonymous shopper, one tap is expected to be enough.
        button.intent("""{"type":"OnBraleVoClicked"}""")
        button.awaitEvent { it.contains("AuthorizationRequired") }
    }

    @Test
    fun aSignedInShoppersTapOpensTheScanForTheOffer() {
        val button = open(shopper = "c1", scanOnly = true)
        button.awaitViewState { it["button"] != null }
        button.tapUntil { button.events.toList().any { it.contains("DidPressScanReceipt") } }
        // The matching event is fetched again so its text can be checked for the coupon id.
        val event = button.awaitEvent { it.contains("DidPressScanReceipt") }
        assertTrue(event, event.contains("r1"))
    }

    @Test
    fun aLockedSubmissionShowsItsDialogWhoseButtonContactsSupport() {
        // A stored submission for shopper c1 is what makes the button show the locked dialog.
        server.receipts.submissions += ReceiptScannerRoutes.Submission("s1", "c1", listOf("a.jpg" to byteArrayOf(1)), listOf("jpg"), null, null)
        val button = open(shopper = "c1", scanOnly = true)
        button.tapUntil { button.viewStates.toList().any { it.contains("locked submission dialog title") } }
        val dialog = button.awaitViewState { it.toString().contains("locked submission dialog title") }.toString()
        // The dialog must carry both of its buttons.
        assertTrue(dialog, dialog.contains("CONFIRMATION") && dialog.contains("CANCEL"))

        button.intent("""{"type":"OnLockedReceiptSubmissionDialogConfirmed"}""")
        val event = button.awaitEvent { it.contains("DidPressContactSupport") }
        // The support event must carry the email set by the config override.
        assertTrue(event, event.contains("help@example.com"))
    }
}
