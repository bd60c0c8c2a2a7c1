/*
 * Opens the receipt camera and gallery screens by their JS names through the harness, then drives
 * them with JSON intents. Results are checked through awaited view states and events. Photos are
 * real files written into CameraCache's scan, original and uploadable folders, so the tests can
 * also check what the screens leave on disk. Each test creates its own harness in the lateinit
 * screens, and stop closes it with the server.
 */
package app.bralevo

import android.content.pm.PackageManager
import android.provider.Settings
import app.bralevo.cache.CameraCache
import app.bralevo.camera.CameraIntentHandler
import app.gallery.GalleryScreenRegistration
import com.pelnotro.gmap.harness.Screens
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.PlatformServer

@RunWith(RobolectricTestRunner::class)
class ReceiptCameraTest {
    private val server = PlatformServer().start()
    /**
     * ignoreUnknownKeys lets the screens' events be parsed while only the fields checked here are
     * read.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var screens: Screens

    @After
    fun stop() {
        screens.close()
        server.stop()
    }

    /**
     * Builds a harness and opens the camera screen with no offer attached.
     */
    private fun openCamera(): Screens.Screen {
        screens = Screens(server)
        return screens.open("CameraViewModel", CameraIntentHandler({ screens.koin.get() }, json), """{"offerData":null}""")
    }

    /** The camera app writes a photo into the scan folder and reports it. */
    private fun Screens.Screen.capture(name: String) {
        val cache = screens.koin.get<CameraCache>()
        // Writes a small fixed byte array as the captured photo, creating the scan folder if
        // needed.
        val photo = File(cache.scanDirectory, name).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        // The intent reports the file's full path, with a width of 4 and a height of 3.
        intent("""{"type":"OnPictureCaptured","fileName":"${photo.path}","width":4,"height":3}""")
        // The first move loads the image libraries, which can take a while on a busy machine.
        awaitEvent(seconds = 60) { it.contains("OnImageMoved") && it.contains(name) }
    }

    @Test
    fun twoCapturesAreStoredShownAndHandedToTheUpload() {
        screens = Screens(server)
        // The first start wipes the scan folder in the background; a photo written before that is wiped with it.
        val leftover = File(screens.koin.get<CameraCache>().scanDirectory, "leftover.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        val camera = screens.open("CameraViewModel", CameraIntentHandler({ screens.koin.get() }, json), """{"offerData":null}""")
        // Waits until the camera's controls are in the view state before doing anything else.
        camera.awaitViewState { it.containsKey("cameraButtonStack") }
        // Polls for up to 60 seconds until the wipe has removed the leftover, so the captures
        // below cannot be wiped too.
        val wiped = System.currentTimeMillis() + 60_000
        while (leftover.exists() && System.currentTimeMillis() < wiped) Thread.sleep(20)
        camera.capture("first.jpg")
        camera.capture("second.jpg")
        // Waits until the thumbnails mention higherImagePath, meaning the captured images have
        // been processed for display.
        val state = camera.awaitViewState { it["cameraThumbnails"]?.toString()?.contains("higherImagePath") == true }
        // Two captures against the limit shown in the button text.
        assertTrue(state.getValue("cameraActionButton").toString().contains("2 of 10 photos"))

        camera.intent("""{"type":"OnSubmitPressed"}""")
        val upload = json.parseToJsonElement(camera.awaitEvent { it.contains("DidPressUpload") }).jsonObject
        // Keeps the names in a fixed order, so the list matches only if both files appear in the
        // upload event.
        val paths = upload.toString().let { text -> listOf("first.jpg", "second.jpg").filter { text.contains(it) } }
        assertEquals(listOf("first.jpg", "second.jpg"), paths)
        // Sorted because File.list returns names in no guaranteed order.
        val uploadable = File(screens.koin.get<CameraCache>().uploadableDirectory).list()!!.sorted()
        assertEquals(listOf("first.jpg", "second.jpg"), uploadable)
    }

    @Test
    fun aGrantedCameraPermissionLetsTheCameraShowWithoutAsking() {
        // The permission is granted before the screen opens, so the system is never asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        // The camera screen's only child is taken as its permission screen.
        val permission = openCamera().children.single()
        val state = permission.awaitViewState { it["isPrepared"]?.jsonPrimitive?.content == "true" }
        assertEquals("false", state.getValue("shouldShowDialog").jsonPrimitive.content)
    }

    @Test
    fun aRefusedCameraPermissionShowsTheDialogAndItsButtonOpensTheAppSettings() {
        val camera = openCamera()
        val permission = camera.children.single()
        // The first start asks the system, and the shopper refuses.
        val asked = screens.await { shadowOf(screens.activity).lastRequestedPermission }
        assertEquals(listOf(android.Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Delivers the refusal as if the system dialog had answered.
        screens.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        permission.awaitViewState { it["shouldShowCameraAccessRequiredDialog"]?.jsonPrimitive?.content == "true" }

        camera.intent("""{"type":"OnPermissionRequest"}""")
        permission.awaitViewState { it["shouldShowDialog"]?.jsonPrimitive?.content == "true" }

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains activities started earlier, so the next one taken is the settings screen.
        while (app.nextStartedActivity != null) Unit
        camera.intent("""{"type":"OnSystemPreferenceRequest"}""")
        // Takes the first started activity; if none has started yet, it waits 200 ms and tries
        // once more.
        val started = generateSequence { app.nextStartedActivity }.firstOrNull()
            ?: run { Thread.sleep(200); app.nextStartedActivity }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started?.action)
    }

    @Test
    fun theGalleryShowsTheStoredCapturesDeletesOneAndSubmitsTheRest() {
        screens = Screens(server)
        val cache = screens.koin.get<CameraCache>()
        // Each photo is written to both the original and the uploadable folder, as a stored
        // capture would be.
        val stored = listOf("first.jpg", "second.jpg").map { name ->
            File(cache.originalDirectory, name).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2)) }.also {
                File(cache.uploadableDirectory, name).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2)) }
            }
        }
        // The stored paths are passed to the gallery as a JSON string array.
        val arguments = """{"previewImagePaths":[${stored.joinToString { "\"${it.path}\"" }}],"offerData":null}"""
        val gallery = screens.open("GalleryViewModel", GalleryScreenRegistration({ screens.koin.get() }, json), arguments)
        // Waits until loading is done and the indicator reads "1/2", meaning both images are shown
        // with the first one current.
        val shown = gallery.awaitViewState { it.toString().contains("\"loadState\":\"Loaded\"") && it["imagePositionIndicator"]?.jsonPrimitive?.content == "1/2" }
        // The file not shown first is the one expected to survive, because delete removes the
        // current image.
        val kept = stored.map { it.name }.single { it != File(shown.getValue("imagePreviewPaths").jsonArray[0].jsonPrimitive.content).name }

        gallery.intent("""{"type":"OnDeletePressed"}""")
        gallery.awaitViewState { it["imagePositionIndicator"]?.jsonPrimitive?.content == "1/1" }
        // Each folder must now hold only the surviving file; with a single entry, listing order
        // does not matter.
        assertEquals(listOf(kept), File(cache.originalDirectory).list()!!.toList())
        assertEquals(listOf(kept), File(cache.uploadableDirectory).list()!!.toList())

        gallery.intent("""{"type":"OnSubmitPressed"}""")
        val submit = json.parseToJsonElement(gallery.awaitEvent { it.contains("DidPressSubmit") }).jsonObject
        // The submit event must carry exactly the surviving file's uploadable path.
        assertEquals(listOf(File(cache.uploadableDirectory, kept).path), submit.getValue("uploadImagePaths").jsonArray.map { it.jsonPrimitive.content })
    }
}
