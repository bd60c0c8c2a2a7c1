/*
 * Runs the app's native modules for reCAPTCHA, Google Ad Manager and telephony through JsSide, and
 * checks that the androidx startup provider hands the application context to AppContextHolder.
 * Each module call goes through settled, which idles the main looper after the call so work the
 * module posted there has settled the promise before the test reads value or error. The JsSide is
 * created lazily, so the startup test never builds a React context. Events the ad module emits are
 * read from js.events.
 */
package com.pelnotro.gmap.nativemodules

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Base64
import androidx.startup.InitializationProvider
import appcontext.AppContextHolder
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration.PublisherPrivacyPersonalizationState
import com.pelnotro.gmap.RecaptchaEnterprise.RecaptchaModule
import com.pelnotro.gmap.gam.GoogleAdManagerModule
import com.pelnotro.gmap.harness.JsSide
import com.pelnotro.gmap.telephony.RNTelephonyModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder

@RunWith(RobolectricTestRunner::class)
class NativeModulesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so a test that needs no native module never creates a React context.
     */
    private val js by lazy { JsSide(app) }

    /**
     * Idles the main looper after the call, so a promise settled from a main-thread post is
     * already settled when returned.
     */
    private fun settled(call: (JsSide.Settled) -> Unit) =
        JsSide.Settled().also { call(it); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun `the start-up initializers of the manifest hand the application context to AppContextHolder`() {
        // Android creates the manifest's providers as the app starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelnotro.gmap.androidx-startup")
        assertEquals(app, AppContextHolder.getContext())
    }

    @Test
    fun `reCAPTCHA needs initClient with an activity and a site key, then returns a token for the action`() {
        val recaptcha = js.module<RecaptchaModule>("RecaptchaModule")
        // execute before initClient, and initClient with no current activity, each reject with
        // code INTERNAL_ERROR and the message shown.
        assertEquals("INTERNAL_ERROR" to "Recaptcha client not initialized", settled { recaptcha.execute("login", it) }.error)
        assertEquals("INTERNAL_ERROR" to "Activity is null", settled { recaptcha.initClient("site-key", it) }.error)

        js.context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Even with an activity, an empty site key is rejected as INVALID_SITEKEY.
        assertEquals("INTERNAL_ERROR" to "INVALID_SITEKEY", settled { recaptcha.initClient("", it) }.error)
        assertEquals("initialized", settled { recaptcha.initClient("site-key", it) }.value)
        val token = settled { recaptcha.execute("login", it) }.value as String
        // The token decodes as URL-safe Base64 into text that starts with the site key and the
        // action, each followed by "|".
        assertTrue(String(Base64.decode(token, Base64.URL_SAFE)).startsWith("site-key|login|"))
        // An action containing a space and "!" is rejected with INVALID_ACTION.
        assertEquals("INVALID_ACTION", settled { recaptcha.execute("log in!", it) }.error?.first)
    }

    @Test
    fun `an ad loads per ad unit, records its impression and click with events, and is gone once destroyed`() {
        val ads = js.module<GoogleAdManagerModule>("RNGoogleAdManager")
        settled { ads.initialize(it) }
        // After initialize, ad personalization is disabled until updateConsentSettings(true)
        // enables it further down.
        assertEquals(PublisherPrivacyPersonalizationState.DISABLED, MobileAds.getRequestConfiguration().publisherPrivacyPersonalizationState)

        val ad = settled { ads.loadAd("/123/home", JavaOnlyArray.of("f1", "f2"), JavaOnlyMap.of("Headline", "Fresh bread"), it) }
        // The resolved map holds the custom asset text plus formatId, which is the first id of the
        // list, "f1".
        assertEquals(mapOf("Headline" to "Fresh bread", "formatId" to "f1"), (ad.value as ReadableMap).toHashMap())
        settled { ads.recordImpression("/123/home", it) }
        settled { ads.performClick("/123/home", "Headline", it) }
        // One impression for the loaded ad, and the events arrive in order: impression, then
        // click, whose payload names the clicked asset.
        assertEquals(1, AdLoader.loaded.last().impressions)
        assertEquals(listOf("onAdImpression", "onAdClicked"), js.events.map { it.first })
        assertEquals("Headline", (js.events.last().second as ReadableMap).getString("assetName"))

        settled { ads.destroy("/123/home", it) }
        assertTrue(AdLoader.loaded.last().destroyed)
        // Once destroyed, the ad unit is unknown (AD_NOT_FOUND), and a load with an empty
        // format-id list is rejected with AD_LOAD_FAILED.
        assertEquals("AD_NOT_FOUND", settled { ads.recordImpression("/123/home", it) }.error?.first)
        assertEquals("AD_LOAD_FAILED", settled { ads.loadAd("/123/home", JavaOnlyArray(), null, it) }.error?.first)

        settled { ads.updateConsentSettings(true, it) }
        assertEquals(PublisherPrivacyPersonalizationState.ENABLED, MobileAds.getRequestConfiguration().publisherPrivacyPersonalizationState)
    }

    @Test
    fun `the cell list holds the device's valid cells`() {
        // Builds a registered LTE cell with fixed MNC "01", TAC 7 and PCI 3; only the MCC and cell
        // id vary.
        fun lte(mcc: String?, ci: Int) = CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(
            CellIdentityLteBuilder.newBuilder().setMcc(mcc).setMnc("01").setCi(ci).setTac(7).setPci(3)
                .setLongOperatorName("Carrier").build()).build()
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setAllCellInfo(listOf(lte("310", 42), lte(null, 43)))

        // Of the two cells, the one with a null MCC is left out, so the list has one entry.
        val cells = settled { js.module<RNTelephonyModule>("RNTelephony").getAllCellInfo(it) }.value as ReadableArray
        val cell = cells.getMap(0)!!.toHashMap()
        assertEquals(1, cells.size())
        // Numbers come back as doubles, so MNC "01" reads as 1.0, while mccString keeps the MCC as
        // the text "310".
        assertEquals(listOf("LTE", 42.0, 7.0, 3.0, 310.0, 1.0, "310", "Carrier"),
            listOf("type", "cid", "lac", "bsic_psc_pci", "mcc", "mnc", "mccString", "mno").map { cell[it] })
    }
}
