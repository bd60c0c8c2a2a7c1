package network

import android.content.Context
import android.net.ConnectivityManager
import account.remote.AuthorizedRequestService
import account.remote.SessionAuthorizedRequester
import app.di11.AppQualifiers
import network.connectivity.ConnectivityMonitor
import network.connectivity.NetworkConnectivityMonitorImpl
import network.error.AuthorizedOperationWrapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Appends to super.items, so modules from the parent list come first.
 */
internal class NetworkModule : ListOwner<Module>() {
	// Builds a new module list on every access.
	override val items
		get() = super.items.plus ( module {

			/**
			 * Android Network Connectivity Manager
			 */
			single { provideConnectivityManager(get()) }

			/**
			 * Network Connectivity Monitor
			 */
			single { provideConnectivityMonitor(get()) }

			/**
			 * Authorized requesters: the shopper account's sends the session's token and refreshes it
			 * once on 401; the user context's, also the default, sends the session's user id.
			 */
			single<AuthorizedOperationWrapper>(AppQualifiers.shopperAccountAuthorizedRequester) {
				AuthorizedRequestService(get(AppQualifiers.backgroundDispatcherQualifier), get(), get(), get())
			}
			single<AuthorizedOperationWrapper>(AppQualifiers.userContextRequester) { SessionAuthorizedRequester(get(), get()) }
			single<AuthorizedOperationWrapper>(AppQualifiers.defaultRequester) { get(AppQualifiers.userContextRequester) }
		} )

	private fun provideConnectivityManager(context: Context): ConnectivityManager {
		// Casting with as throws if this service comes back null, so injection fails at first use.
		return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	}
	/**
	 * Both are singles, so the monitor shares the one ConnectivityManager instance.
	 */
	private fun provideConnectivityMonitor(connectivityManager: ConnectivityManager): ConnectivityMonitor {
		return NetworkConnectivityMonitorImpl(connectivityManager)
	}
}
