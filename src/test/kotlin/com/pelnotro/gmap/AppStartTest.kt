/*
 * Checks how the Android host starts under Robolectric: the application class from the manifest,
 * the React packages and the native-module names they yield through JsSide, and MainActivity's
 * lifecycle. It also checks how a tap on an AJO notification, carried as intent extras, reaches JS
 * as an onAJONotificationClick event. Whether the tap comes from a cold start, arrives through
 * onNewIntent, or finds no React context decides whether JS receives an event.
 */
package com.pelnotro.gmap

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.shell.MainReactPackage
import com.pelnotro.gmap.harness.JsSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * fromTerminatedState defaults to true, the cold-start case; the payload is JSON text.
     */
    private fun ajoIntent(payload: String, fromTerminatedState: Boolean = true) =
        Intent(app, MainActivity::class.java)
            .putExtra("fromAJONotification", true)
            .putExtra("fromTerminatedState", fromTerminatedState)
            .putExtra("notificationPayload", payload)

    @Test
    fun `the application comes from the manifest and its packages create their modules`() {
        assertTrue(app is MainApplication)
        val js = JsSide(app)
        // The core React package comes first, and the other four follow in the listed order.
        assertEquals(MainReactPackage::class.java, js.packages.first().javaClass)
        assertEquals(
            listOf("NativeModulesPackage", "AppModulesPackage", "ExtraModulesPackage", "AdsRepository"),
            js.packages.drop(1).map { it.javaClass.simpleName },
        )
        // The names are compared as a set, so module order does not matter.
        assertEquals(setOf("RecaptchaModule", "RNGoogleAdManager", "RNTelephony", "RNAdobeCampaign", "SwiftlyLoyaltySdk",
            "ViewModelWrapperModule", "EmailIntent"), js.modules.keys)
        // The app name resource is read from the application built from the manifest.
        assertEquals("gmap", app.getString(R.string.app_name))
    }

    @Test
    fun `MainActivity starts and resumes`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }

    @Test
    fun `a tap on an AJO notification from a cold start reaches JS with every value as a string`() {
        // attachToHost joins the harness to the host, so events the activity sends show up in
        // js.events.
        val js = JsSide(app).attachToHost()
        // Created only: with no JS engine the root view cannot be measured against a live context.
        Robolectric.buildActivity(MainActivity::class.java, ajoIntent("""{"id":"n0"}""", false)).create()
        // An activity created with fromTerminatedState false sends nothing.
        assertTrue(js.events.isEmpty())
        // With fromTerminatedState true the payload is sent, and the number 3 in it arrives as the
        // string "3".
        Robolectric.buildActivity(MainActivity::class.java, ajoIntent("""{"id":"n1","count":3}""")).create()
        val (name, data) = js.events.single()
        assertEquals("onAJONotificationClick", name)
        assertEquals(mapOf("id" to "n1", "count" to "3"), (data as ReadableMap).toHashMap())
    }

    @Test
    fun `a tap while the activity exists reaches JS through onNewIntent`() {
        // The harness attaches only after setup, so only the new intent's event is seen.
        val controller = Robolectric.buildActivity(MainActivity::class.java, ajoIntent("""{"id":"n1"}""", false)).setup()
        val js = JsSide(app).attachToHost()
        controller.newIntent(ajoIntent("""{"id":"n2"}""", false))
        assertEquals(listOf("onAJONotificationClick"), js.events.map { it.first })
        assertEquals("n2", (js.events.single().second as ReadableMap).getString("id"))
    }

    @Test
    fun `without a React context the tap is only logged`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, ajoIntent("""{"id":"n1"}""")).setup().get()
        assertTrue(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        // With no harness attached, the host's React instance has no current context, and the
        // activity still reaches RESUMED.
        assertEquals(null, (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext)
    }
}
