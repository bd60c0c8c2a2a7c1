/*
 * Calls the ApiClient taken from the harness's Koin directly, with no screen, against
 * PlatformServer. One test uploads two images for offer r1 and follows the submission's state and
 * the shopper's user info before and after; the other uploads the same bytes twice and reads the
 * second submission's state.
 */
package app.bralevo

import app.api.ApiClient
import app.outcome.Result2
import app.upload.ScanFailureReason
import app.upload.UploadState
import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.domain.loyalty.models.OfferType
import com.pelnotro.gmap.harness.Screens
import io.github.vinceglb.filekit.PlatformFile
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

@RunWith(RobolectricTestRunner::class)
class ReceiptUploadTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)
    /**
     * Taken once from Koin, so both tests share one client per instance built over this server.
     */
    private val scanner = screens.koin.get<ApiClient>()

    @After
    fun stop() {
        screens.close()
        server.stop()
    }

    /**
     * The given name is only the temp file's suffix; the file holds exactly the bytes passed.
     */
    private fun image(name: String, vararg bytes: Byte) = PlatformFile(File.createTempFile("receipt", name).apply { writeBytes(bytes) })

    @Test
    fun twoImagesGoUpAsOneSubmissionOfTheShopperWhichThenLocksTheirScans() = runBlocking {
        // Before any upload getUserInfo answers Success(false); after the submission it answers
        // Success(true).
        assertEquals(Result2.Success(false), scanner.getUserInfo())
        val progress = mutableListOf<Long>()
        // Records the total reported on each progress callback; getOrNull()!! fails the test if
        // the upload returns no id.
        val id = scanner.uploadReceipt(listOf(image("a.jpg", 1, 2, 3), image("b.jpg", 4, 5)), OfferData("r1", OfferType.Rebate)) { _, total ->
            progress += total
        }.getOrNull()!!

        val held = server.receipts.submissions.single()
        assertEquals(id, held.id)
        assertEquals("c1", held.shopper)
        assertEquals(listOf(listOf<Byte>(1, 2, 3), listOf<Byte>(4, 5)), held.images.map { it.second.toList() })
        // The offer type is held as the upper-case REBATE.
        assertEquals(listOf("r1", "REBATE"), listOf(held.itemId, held.itemType))
        assertTrue(progress.isNotEmpty())
        // The submission is already in CompletedState when read right after the upload.
        assertEquals(Result2.Success(UploadState.CompletedState), scanner.getBraleVo(id))
        assertEquals(Result2.Success(true), scanner.getUserInfo())
    }

    @Test
    fun aReceiptSentAgainFailsAsADuplicate() = runBlocking {
        // The first result is not read; only its bytes matter.
        scanner.uploadReceipt(listOf(image("a.jpg", 7, 7)), null) { _, _ -> }
        // Another file name with the same bytes still counts as the same receipt, so a duplicate
        // follows the contents.
        val again = scanner.uploadReceipt(listOf(image("c.jpg", 7, 7)), null) { _, _ -> }.getOrNull()!!
        assertEquals(Result2.Success(UploadState.FailedState(ScanFailureReason.DUPLICATED_SCAN)), scanner.getBraleVo(again))
    }
}
