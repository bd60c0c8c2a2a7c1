/*
 * Keeps events as newline-delimited JSON in the one file named by the provider. append adds one
 * encoded line, readAll decodes the whole file back, and clear deletes it. The count is held in
 * memory and is not read from the file.
 */
package app.telemetry

import app.telemetry.logger.EventStore
import com.caltano.platform.telemetry.logger.model.SwiftlyEvent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okio.buffer

class FileEventStore(
    eventFileProvider: EventFileProvider,
) : EventStore {
    private val fileSystem = eventFileProvider.fileSystem
    private val filePath = eventFileProvider.eventFilePath
    /**
     * Counts appends since construction. readAll resets it to the number of decoded events, and
     * clear resets it to zero when a file was deleted.
     */
    private var eventCount = 0

    override suspend fun append(event: SwiftlyEvent) {
        val jsonLine = Json.encodeToString(event) + "\n"
        // Each call opens, writes and closes its own sink, so the line is flushed before append
        // returns.
        fileSystem.appendingSink(filePath).buffer().use { sink ->
            sink.writeUtf8(jsonLine)
        }
        eventCount++
    }

    override suspend fun readAll(): List<SwiftlyEvent> {
        if (!fileSystem.exists(filePath)) return emptyList()

        return fileSystem
            .source(filePath)
            .buffer()
            .use { source ->
                // Split by lines to parse each JSON object
                source
                    .readUtf8()
                    .lineSequence()
                    .mapNotNull { parseEvent(it) }
                    .toList()
                    .also { events -> eventCount = events.size }
            }
    }

    override suspend fun clear() {
        if (fileSystem.exists(filePath)) {
            fileSystem.delete(filePath)
            eventCount = 0
        }
    }

    override suspend fun getCount(): Int = eventCount

    private fun parseEvent(line: String): SwiftlyEvent? =
        try {
            Json.decodeFromString<SwiftlyEvent>(line)
        } catch (e: Exception) {
            // Lines that fail to parse are skipped
            null
        }
}
