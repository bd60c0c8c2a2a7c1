/*
 * Three serializable sharing variants each carry a key; two of them also expose a timeout in
 * milliseconds through TimeoutConfig, and the reference-count variants add a count.
 */
package com.caltano.platform.framework.batcher

import kotlinx.serialization.Serializable
import timeout.TimeoutConfig

/**
 * Serializable sharing strategy, identified by [key].
 */
@Serializable
public sealed class ShareStrategy {
    /**
     * Every variant overrides this, so callers can read the key without matching on the subtype.
     */
    public abstract val key: String

    @Serializable
    public data class Timeout(
        override val key: String,
        override val timeoutInMs: Int,
    ) : ShareStrategy(), TimeoutConfig

    @Serializable
    public data class RefCount(
        override val key: String,
        val count: Int,
    ) : ShareStrategy()

    @Serializable
    public data class RefCountWithTimeout(
        override val key: String,
        val count: Int,
        override val timeoutInMs: Int,
    ) : ShareStrategy(), TimeoutConfig
}
