/*
 * Serializable inbox feature flags, each defaulting to false so fields missing from decoded input
 * come out disabled.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
public data class InboxConfiguration(
    public val isInboxEnabled: Boolean = false,
    public val isMessageDeleteEnabled: Boolean = false,
    public val useDebugOnlyInbox: Boolean = false,
) {
    public companion object {
        /**
         * Passes the same false values as the constructor defaults, so both creation paths give an
         * all-disabled inbox.
         */
        public fun createDefault(): InboxConfiguration = InboxConfiguration(
            isInboxEnabled = false,
            isMessageDeleteEnabled = false,
            useDebugOnlyInbox = false,
        )
    }
}
