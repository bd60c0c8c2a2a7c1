/*
 * Reports network connectivity both as a current value and as a stream.
 */
package network.connectivity

import kotlinx.coroutines.flow.Flow

interface ConnectivityMonitor {
    val isConnected: Boolean

    val connectionFlow: Flow<Boolean>
}
