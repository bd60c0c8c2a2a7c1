/*
 * Serializable enum of account settings sections; kotlinx.serialization encodes each constant by
 * its name.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
enum class AccountSettingsSectionKey {
    YourInformation,
    YourOrders,
    Preferences,
    Support,
    Legal,
    OtherUrls
}
