package com.pelnotro.gmap

import android.content.Intent
import com.pelnotro.gmap.harness.JsSide
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.PlatformServer

/**
 * Starts the program in its host here (README): the platform server's replacement on loopback, the
 * application from the manifest, the React packages' native modules as JS sees them, and MainActivity
 * launched; prints what happened.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        val server = PlatformServer().start()
        println("platform server (stubs.PlatformServer): ${server.baseUrl}")
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name} (${app.packageName})")
        val js = JsSide(app)
        js.packages.forEach { println("package: ${it.javaClass.name}") }
        js.modules.forEach { (name, module) -> println("native module: $name (${module.javaClass.name})") }
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        println("activity: ${controller.get().javaClass.name} ${controller.get().lifecycle.currentState}")
        server.stop()
    }
}
