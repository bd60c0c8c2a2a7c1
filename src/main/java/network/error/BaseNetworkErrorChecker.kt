/*
 * Only transient-error throwables from the platform client count as transient; subclasses may
 * widen this.
 */
package network.error

import com.caltano.platform.net.client.error.TransientErrorThrowable

internal abstract class BaseNetworkErrorChecker : NetworkErrorChecker {
    override fun isTransientError(error: Throwable): Boolean =
        error is TransientErrorThrowable
}
