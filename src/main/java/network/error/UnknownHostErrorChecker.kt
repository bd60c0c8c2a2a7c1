package network.error

import java.net.UnknownHostException

/**
 * Also treats [UnknownHostException] as a transient error.
 */
internal class UnknownHostErrorChecker : BaseNetworkErrorChecker() {
    /**
     * DNS lookup failures count as transient, alongside the base class's check.
     */
    override fun isTransientError(error: Throwable): Boolean =
        super.isTransientError(error) || error is UnknownHostException
}
