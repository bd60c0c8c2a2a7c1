package timeout

/** A sharing strategy that ends after a timeout. */
interface TimeoutConfig {
    val key: String

    val timeoutInMs: Int
}
