/*
 * Holds a remote reader, replaceable default configuration and an untyped cache.
 */
package app.config

public class ConfigRepository2(
    private val remoteConfigSource: ConfigValueReader,
    private var defaultConfig: InternalConfiguration,
) : ConfigRepository {
    private val cache: MutableMap<String, Any?> = mutableMapOf()
}
