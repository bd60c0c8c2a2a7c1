/*
 * Supplies where the event log lives: a file named events.txt inside the app's private files
 * directory, on the real okio filesystem.
 */
package app.telemetry

import android.content.Context
import java.io.File
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

class AndroidEventFileProvider(
    private val context: Context,
) : EventFileProvider {
    override val eventFilePath: Path
        get() {
            val file = File(context.filesDir, "events.txt")
            return file.absolutePath.toPath()
        }

    override val fileSystem: FileSystem
        get() = FileSystem.SYSTEM
}
