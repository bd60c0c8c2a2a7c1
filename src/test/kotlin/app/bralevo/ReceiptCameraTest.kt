package app.bralevo

import android.provider.Settings
import app.bralevo.cache.CameraCache
import app.bralevo.camera.CameraIntentHandler
import app.bralevo.di.BraleVoModule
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
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var screens: Screens

    @After
    fun stop() {
        screens.close()
        server.stop()
    }

    private fun openCamera(): Screens.Screen {
        screens = Screens(server, *BraleVoModule().modules.toTypedArray())
        return screens.open("CameraViewModel", CameraIntentHandler({ screens.koin.get() }, json), """{"offerData":null}""")
    }

    /** The camera app writes a photo into the scan folder and reports it. */
    private fun Screens.Screen.capture(name: String) {
        val cache = screens.koin.get<CameraCache>()
        val photo = File(cache.scanDirectory, name).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        intent("""{"type":"OnPictureCaptured","fileName":"${photo.path}","width":4,"height":3}""")
        awaitEvent { it.contains("OnImageMoved") && it.contains(name) }
    }

    @Test
    fun twoCapturesAreStoredShownAndHandedToTheUpload() {
        val camera = openCamera()
        camera.awaitViewState { it.containsKey("cameraButtonStack") }
        camera.capture("first.jpg")
        camera.capture("second.jpg")
        val state = camera.awaitViewState { it["cameraThumbnails"]?.toString()?.contains("higherImagePath") == true }
        assertTrue(state.getValue("cameraActionButton").toString().contains("2 of 10 photos"))

        camera.intent("""{"type":"OnSubmitPressed"}""")
        val upload = json.parseToJsonElement(camera.awaitEvent { it.contains("DidPressUpload") }).jsonObject
        val paths = upload.toString().let { text -> listOf("first.jpg", "second.jpg").filter { text.contains(it) } }
        assertEquals(listOf("first.jpg", "second.jpg"), paths)
        val uploadable = File(screens.koin.get<CameraCache>().uploadableDirectory).list()!!.sorted()
        assertEquals(listOf("first.jpg", "second.jpg"), uploadable)
    }

    @Test
    fun aRefusedCameraPermissionShowsTheDialogAndItsButtonOpensTheAppSettings() {
        val camera = openCamera()
        val permission = camera.children.single()
        permission.awaitViewState { it["shouldShowCameraAccessRequiredDialog"]?.jsonPrimitive?.content == "true" }

        camera.intent("""{"type":"OnPermissionRequest"}""")
        permission.awaitViewState { it["shouldShowDialog"]?.jsonPrimitive?.content == "true" }

        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) Unit
        camera.intent("""{"type":"OnSystemPreferenceRequest"}""")
        val started = generateSequence { app.nextStartedActivity }.firstOrNull()
            ?: run { Thread.sleep(200); app.nextStartedActivity }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started?.action)
    }
}
