/*
 * Starts the whole host under Robolectric and prints what each step yields: the PlatformServer,
 * the application, its React packages and native modules, and a resumed MainActivity. It then acts
 * as JS would: it initializes the SDK, clears user data while answering token requests with a
 * token for customer c1, and opens three screens by name. For each screen it prints the first view
 * state that is past loading. The local idle helper runs the main looper and polls until a
 * condition holds or ten seconds pass. It also answers every pending tokenRefresh event.
 */
package com.pelnotro.gmap

import android.content.Intent
import com.caltano.sdk.SwiftlyLoyaltySdkModule
import com.caltano.sdk.mvi.ViewModelWrapperModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.pelnotro.gmap.harness.JsSide
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.PlatformServer

/**
 * Starts the program in its host here (README): the platform server's replacement on loopback, the
 * application from the manifest, the React packages' native modules as JS sees them, and MainActivity
 * launched; then, as JS does, initializes the SDK with a config of its own (pointed at the server by the
 * service-environment setting), hands it the shopper's token and opens screens by name; prints what came back.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        // The host's service-environment setting (README's start command) names where the platform answers.
        val setting = System.getProperty("service_environment_base_url")
        // Reuses the port at the end of the setting's URL: for a setting ending in :8080/, the
        // text after the last colon is 8080/, and trimEnd leaves 8080; with no setting, 0 is
        // passed.
        val server = PlatformServer(setting?.substringAfterLast(':')?.trimEnd('/')?.toInt() ?: 0).start()
        server.addRebate("b", JsonObject(mapOf("rebateId" to "r1", "category" to "dairy", "title" to "Milk",
            "shortDescription" to "Save on milk", "valueDisplay" to "$1.00", "decorator" to "New", "brand" to "Farm")
            .mapValues { JsonPrimitive(it.value) }))
        // The property is rewritten with the server's actual base URL before the SDK is
        // initialized.
        System.setProperty("service_environment_base_url", server.baseUrl)
        println("platform server (stubs.PlatformServer): ${server.baseUrl}")
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name} (${app.packageName})")
        val js = JsSide(app)
        js.packages.forEach { println("package: ${it.javaClass.name}") }
        js.modules.forEach { (name, module) -> println("native module: $name (${module.javaClass.name})") }
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        println("activity: ${controller.get().javaClass.name} ${controller.get().lifecycle.currentState}")
        // Gives the React context the resumed activity before any SDK call.
        js.context.onHostResume(controller.get())

        val answers = mutableListOf<String>()
        // Each callback appends its label and arguments to answers, which the waits below poll.
        fun callback(label: String) = Callback { answers += "$label: ${it.toList()}" }
        fun idle(until: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            // Stops on the condition or after 10 seconds without failing, so the later steps see
            // whatever has arrived by then.
            while (!until() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                // JS hands over the shopper's token for each request the SDK makes.
                js.events.filter { it.first == "tokenRefresh" && "token ${it.second}" !in answers }.forEach {
                    answers += "token ${it.second}"
                    js.module<SwiftlyLoyaltySdkModule>("SwiftlyLoyaltySdk").setToken(it.second as String, server.issueToken("c1"))
                }
                Thread.sleep(20)
            }
        }
        val sdk = js.module<SwiftlyLoyaltySdkModule>("SwiftlyLoyaltySdk")
        // Besides the tenant settings, the config carries rebates settings with a support email
        // and showBadge set to true.
        val config = JavaOnlyMap.of("tenantConfiguration", JavaOnlyMap.of("siteId", "s", "bannerId", "b",
            "serviceEnvironment", "Development"), "loyaltyConfiguration", JavaOnlyMap.of("rebatesConfiguration",
            JavaOnlyMap.of("supportEmail", "help@example.com", "showBadge", true)))
        sdk.initializeWithConfig("new-relic-key", "1", config, callback("initializeWithConfig"), callback("initializeWithConfig error"))
        // Waits for either initialize callback, since both append to answers.
        idle { answers.isNotEmpty() }
        sdk.subscribeToTokenRefresh()
        sdk.clearUserData(callback("clearUserData"))
        idle { answers.any { it.startsWith("clearUserData") } }
        // Token lines are only bookkeeping and are left out of the printout.
        answers.filterNot { it.startsWith("token") }.forEach(::println)

        val screens = js.module<ViewModelWrapperModule>("ViewModelWrapperModule")
        for ((name, arguments) in listOf("RebatesListViewModel" to """{"displayMode":"Grid","state":null}""",
                "LanvoRaStatusViewModel" to """{"shouldShowLanvoRa":true}""", "DealsListViewModel" to null)) {
            var ids: String? = null
            screens.createViewModel(name, { ids = it[0] as String }, { ids = "error ${it.toList()}" })
            val id = Json.parseToJsonElement(ids!!).jsonObject.getValue("viewModelId").jsonPrimitive.content
            screens.subscribeToViewStateUpdates(id) {}
            screens.attachView(id, arguments)
            screens.activate(id)
            // Waits for a view state whose text mentions neither Loading nor Initialized.
            idle { js.events.any { it.first == "viewState:$id" && "Loading" !in it.second.toString() && "Initialized" !in it.second.toString() } }
            // Takes the latest state for this id, which may be later than the one that ended the
            // wait.
            val state = js.events.last { it.first == "viewState:$id" }.second.toString()
            // Prints only the first 400 characters of the state.
            println("screen $name: ${state.take(400)}")
        }
        server.stop()
    }
}
