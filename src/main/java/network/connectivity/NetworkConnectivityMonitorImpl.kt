/*
 * Keeps a Boolean connection state that starts from the active network's INTERNET and VALIDATED
 * capabilities and is then updated by a network callback registered for networks with both
 * capabilities. Each network reported available is added to a list and each lost one is removed.
 * After either change, the state is true only if some listed network resolves a root server
 * hostname through its own DNS. An unavailable callback forces the state to false. Readers get the
 * current value or a flow of its changes.
 */
package network.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.core.getLogger
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Determines reachability using connectivity manager capabilities and a DNS lookup of a root server hostname.
 */
internal class NetworkConnectivityMonitorImpl(
    private val connectivityManager: ConnectivityManager,
) : ConnectivityMonitor {
    private val networks: ArrayList<Network> = ArrayList()
    private val connectionState: MutableStateFlow<Boolean>

    init {
        // The state is seeded here, before the callback is registered, so it holds a value before
        // any callback can call refreshConnectionState.
        connectionState = MutableStateFlow(isActiveNetworkValidated())

        val networkListener: ConnectivityManager.NetworkCallback =
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    getLogger().i("network onAvailable($network)")

                    networks.add(network)

                    refreshConnectionState()
                }

                override fun onLost(network: Network) {
                    getLogger().i("network onLost($network)")

                    networks.remove(network)

                    refreshConnectionState()
                }

                override fun onUnavailable() {
                    getLogger().i("network onUnavailable()")

                    connectionState.value = false
                }
            }

        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build(),
            networkListener,
        )
    }

    override val isConnected: Boolean
        get() = connectionState.value

    override val connectionFlow: Flow<Boolean>
        get() = connectionState

    private fun refreshConnectionState() {
        // With two listed networks where only the second resolves the hostname, the state becomes
        // true; an empty list gives false.
        connectionState.value = networks.any(::isRootServerReachable)
    }

    private fun isActiveNetworkValidated(): Boolean =
        connectivityManager.run {
            // No active network means not connected, and missing capabilities also give false.
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

            networkCapabilities?.run {
                hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) and
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } ?: false
        }

    private fun isRootServerReachable(network: Network) =
        try {
            // The lookup goes through this network's DNS and blocks the calling thread, and a
            // resolution failure counts as unreachable.
            network.getByName("a.root-servers.net") != null
        } catch (e: UnknownHostException) {
            false
        }

    companion object
}
