/*
 * Holds the account-settings options, decoded with kotlinx.serialization: optional external links
 * read through ExternalUrlSerializer, the order of sections, a count of legal links and two
 * visibility flags. Every constructor property has a default, so a key missing from the input
 * keeps that default.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.ExternalUrlSerializer

/**
 * itemsOrder defaults to six section keys, from YourInformation to OtherUrls. Each element of
 * otherUrls goes through the same URL serializer as the single links.
 */
@Serializable
data class AccountSettingsConfiguration(
    @Serializable(with = ExternalUrlSerializer::class)
    val contactUsUrl: ExternalUrl? = null,
    val deleteAccountAssistanceContact: String? = null,
    @Serializable(with = ExternalUrlSerializer::class)
    val manageMyAccountUrl: ExternalUrl? = null,
    @Serializable(with = ExternalUrlSerializer::class)
    val myBrandHistoryUrl: ExternalUrl? = null,
    @Serializable(with = ExternalUrlSerializer::class)
    val savedAddressesUrl: ExternalUrl? = null,
    @Serializable(with = ExternalUrlSerializer::class)
    val ordersUrl: ExternalUrl? = null,
    @Serializable(with = ExternalUrlSerializer::class)
    val paymentMethodsUrl: ExternalUrl? = null,
    val otherUrls: List<
        @Serializable(with = ExternalUrlSerializer::class)
        ExternalUrl,
        > = emptyList(),
    val itemsOrder: List<AccountSettingsSectionKey> = listOf(
        AccountSettingsSectionKey.YourInformation,
        AccountSettingsSectionKey.YourOrders,
        AccountSettingsSectionKey.Preferences,
        AccountSettingsSectionKey.Support,
        AccountSettingsSectionKey.Legal,
        AccountSettingsSectionKey.OtherUrls
    ),
    val legalUrlsCount: Int = 0,
    val showLoyaltyId: Boolean = true,
    val showDeleteAccount: Boolean = true,
) {
    /**
     * Has no backing field, so it is neither serialized nor read from config. Each access builds a
     * new ExternalUrl with a fixed address shown as a WebView.
     */
    val accessibilityStatementUrl: ExternalUrl
        get() = ExternalUrl(
            url = "https://www.retailer-platform.example/resources/accessibility-statement",
            displayType = DisplayType.WebView
        )

    companion object {
        // Gives the same result as calling the constructor with no arguments.
        fun createDefault(): AccountSettingsConfiguration {
            return AccountSettingsConfiguration()
        }
    }
}
