package app.config

/**
 * Composite config source that aggregates multiple [ConfigValueReader]s.
 *
 * Each source is registered with an explicit priority. When a value is requested,
 * the composite iterates sources in priority order (highest first) and returns
 * the first non-null result.
 */
public class CompositeConfigSource private constructor(
    private val sources: List<PrioritizedConfigSource>,
) : ConfigValueReader {
    /**
     * The sequence is lazy, so lower-priority sources are never queried once a higher one returns
     * a non-null value.
     */
    override fun getString(key: String): String? =
        sources.asSequence()
            .mapNotNull { it.source.getString(key) }
            .firstOrNull()

    override fun getBoolean(key: String): Boolean? =
        sources.asSequence()
            .mapNotNull { it.source.getBoolean(key) }
            .firstOrNull()

    override fun getLong(key: String): Long? =
        sources.asSequence()
            .mapNotNull { it.source.getLong(key) }
            .firstOrNull()

    override fun getInteger(key: String): Int? =
        sources.asSequence()
            .mapNotNull { it.source.getInteger(key) }
            .firstOrNull()

    override fun getDouble(key: String): Double? =
        sources.asSequence()
            .mapNotNull { it.source.getDouble(key) }
            .firstOrNull()

    public class Builder {
        private val sources = mutableListOf<PrioritizedConfigSource>()

        /**
         * Adds a [ConfigValueReader] at a given [priority].
         * Higher priority values take precedence.
         */
        public fun addSource(
            source: ConfigValueReader,
            priority: Int,
        ): Builder {
            // Duplicates are allowed, and the same source may be added more than once.
            sources += PrioritizedConfigSource(source, priority)
            return this
        }

        // sortedWith returns a new stable-sorted list. Sources with equal priority keep insertion
        // order, and later addSource calls do not change an instance that is already built.
        public fun build(): CompositeConfigSource =
            CompositeConfigSource(
                sources.sortedWith(PriorityComparator()),
            )

        private class PriorityComparator : Comparator<PrioritizedConfigSource> {
            override fun compare(
                o1: PrioritizedConfigSource,
                o2: PrioritizedConfigSource,
            ) = compareValues(o2.priority, o1.priority)
        }
    }

    public companion object {
        /**
         * Creates a fluent builder for [CompositeConfigSource].
         */
        public fun createBuilder(): Builder = Builder()
    }
}
