/*
 * Runs the receipt upload screen through the Screens harness against a started PlatformServer,
 * with Koin's RebateRepository swapped for a proxy that records each method called on it and
 * reports that nothing is found. Each test writes image bytes to temp files and passes their paths
 * as JSON arguments to the "UploadViewModel" screen. It waits for the screen's end state, checks
 * what the server holds and what the repository was asked, then sends an intent and waits for the
 * navigation event it produces. The server starts when the test instance is built, and the screens
 * and server are closed after every test.
 */
package app.bralevo

import app.batch.RebateRepository
import app.outcome.Result2
import com.pelnotro.gmap.harness.Screens
import errors.ApiError
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import receiptscanstate.BraleVoStateHandler
import stubs.PlatformServer

@RunWith(RobolectricTestRunner::class)
class ReceiptUploadScreenTest {
    /**
     * Started while the instance is built, so it is already running when screens is created from
     * it below.
     */
    private val server = PlatformServer().start()
    /**
     * Holds the name of every method called on the proxy, not only clearCache; the first test
     * checks only that clearCache is among them.
     */
    private val clearedCaches = mutableListOf<String>()

    /** The rebates, recording what the upload asks of them, answer that nothing is there. */
    private inline fun <reified T> absent(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        clearedCaches += method.name
        // clearCache gets Unit so that call completes; every other method answers
        // Failure(ApiError.NotFound), whatever it was asked for.
        if (method.name == "clearCache") Unit else Result2.Failure(ApiError.NotFound)
    } as T

    /**
     * The module replaces only the RebateRepository binding, so the upload finds no rebates while
     * everything else comes from the harness's own graph.
     */
    private val screens = Screens(server, replacing = listOf(module { single<RebateRepository> { absent() } }))

    @After
    fun stop() {
        // Screens are closed before the server they talk to stops.
        screens.close()
        server.stop()
    }

    @Test
    fun twoCapturedImagesAreUploadedAsOneSubmissionThatTheServerHolds() {
        // Two images of three and two bytes, each in its own .jpg temp file; their distinct
        // contents let the server's copies be matched in order.
        val images = listOf(byteArrayOf(1, 2, 3), byteArrayOf(4, 5)).mapIndexed { index, bytes ->
            File.createTempFile("receipt$index", ".jpg").apply { writeBytes(bytes) }
        }
        // The paths keep the order of the images, and the offer r1 of type Rebate is what the held
        // submission's itemId is checked against.
        val arguments = """{"uploadImagePaths":[${images.joinToString { "\"${it.path}\"" }}],"navigateFromGallery":true,"offerData":{"offerId":"r1","offerType":"Rebate"}}"""
        // The handler looks up its dependencies from the harness's Koin only when asked, and its
        // Json skips keys it does not know.
        val upload = screens.open("UploadViewModel", BraleVoStateHandler({ screens.koin.get() }, Json { ignoreUnknownKeys = true }), arguments)

        upload.awaitViewState { it["endStateViewState"]?.toString()?.contains("\"isSuccess\":true") == true }
        // single() also proves both images went up in one submission rather than two.
        val held = server.receipts.submissions.single()
        // Each held image is a pair whose second member is its bytes, compared per image in upload
        // order.
        assertEquals(images.map { it.readBytes().toList() }, held.images.map { it.second.toList() })
        assertEquals("r1", held.itemId)
        assertTrue("clearCache" in clearedCaches)

        upload.intent("""{"type":"OnUploadSuccessCtaButtonClicked"}""")
        // The event must name the got-it navigation and carry true.
        upload.awaitEvent { it.contains("UploadSuccessCtaGotItNavigation") && it.contains("true") }
    }

    @Test
    fun aReceiptSentAgainEndsInTheDuplicateErrorWhoseCloseButtonLeaves() {
        val image = File.createTempFile("receipt", ".jpg").apply { writeBytes(byteArrayOf(9, 9)) }
        // Same path and null offer for both uploads, so the second sends identical bytes.
        val arguments = """{"uploadImagePaths":["${image.path}"],"offerData":null}"""
        val handler = BraleVoStateHandler({ screens.koin.get() }, Json { ignoreUnknownKeys = true })
        // The first upload only needs to reach any end state before the second starts.
        screens.open("UploadViewModel", handler, arguments).awaitViewState { it["endStateViewState"] != null }

        val again = screens.open("UploadViewModel", handler, arguments)
        val failed = again.awaitViewState { it["endStateViewState"] != null }
        // A duplicate ends with isSuccess false and the Copy icon.
        assertEquals("""{"isSuccess":false,"icon":"Copy"}""", failed.getValue("endStateViewState").toString())
        assertTrue(failed.getValue("secondaryButtonViewState").toString().contains("Receipt scan upload error duplicate cta"))

        again.intent("""{"type":"OnUploadErrorCloseButtonClicked"}""")
        again.awaitEvent { it.contains("UploadErrorCloseCtaNavigation") }
    }
}
