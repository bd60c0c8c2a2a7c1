package app.config

/**
 * Application environment representing different deployment targets.
 */
enum class AppEnvironment {
    /**
     * Declaration order sets each entry's ordinal, so reordering changes ordinal-based
     * comparisons.
     */
    Store,
    InternalProd,
    PreProd,
    Dev,
    ;

    public companion object
}
