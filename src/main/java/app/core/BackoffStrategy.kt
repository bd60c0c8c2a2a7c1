package app.core

/** Defines how delays grow between retry attempts. */
sealed class BackoffStrategy {
    /**
     * Represents constant backoff strategy for retry attempts.
     *
     * This strategy waits the same amount of time after every attempt.
     */
    data object ConstantBackoff : BackoffStrategy() {
        /**
         * Replaces the data object's generated name with a short label for logs.
         */
        override fun toString(): String = "Constant"
    }

    /**
     * Represents linear backoff strategy for retry attempts.
     *
     * This strategy increases the wait time by a fixed amount after each retry,
     * following a linear pattern.
     */
    data object LinearBackoff : BackoffStrategy() {
        /**
         * Short label, matching ConstantBackoff.
         */
        override fun toString(): String = "Linear"
    }
}
