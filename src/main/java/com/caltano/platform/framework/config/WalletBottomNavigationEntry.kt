/*
 * A wallet bottom-navigation entry is either an internal app destination or an external URL, with
 * encoding delegated to a custom serializer.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.WalletBottomNavigationEntrySerializer

@Serializable(with = WalletBottomNavigationEntrySerializer::class)
sealed class WalletBottomNavigationEntry {
    data class InternalAppNavigation(val navigationEntry: WalletBottomInternalNavigationEntry): WalletBottomNavigationEntry()
    data class ExternalUrl(val externalUrl: WalletBottomNavigationExternalUrls): WalletBottomNavigationEntry()
}
