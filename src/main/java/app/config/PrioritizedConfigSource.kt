package app.config

/**
 * Container pairing a [ConfigValueReader] with an explicit priority.
 *
 * Higher priority values are consulted first. If a higher-priority source returns `null`,
 * the composite falls back to the next one.
 *
 * @property source The underlying configuration value reader.
 * @property priority Explicit priority for this source (higher = higher precedence).
 */
public data class PrioritizedConfigSource(
    val source: ConfigValueReader,
    val priority: Int,
)
