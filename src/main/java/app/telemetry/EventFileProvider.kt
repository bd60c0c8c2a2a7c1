package app.telemetry

import okio.FileSystem
import okio.Path

/** Where FileEventStore keeps its events. */
interface EventFileProvider {
    val eventFilePath: Path
    val fileSystem: FileSystem
}
