/*
 * Serializable pair of divider toggles, both off unless the decoded data turns them on.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Controls style-level display toggles.
 */
@Serializable
data class DesignStyleConfiguration(
    val showDividerForHProductCard: Boolean = false,
    val showDividerForShoppingListItem: Boolean = false,
) {
    companion object {
        /**
         * Passes the same false values as the constructor defaults, so the result equals
         * DesignStyleConfiguration().
         */
        fun createDefault(): DesignStyleConfiguration = DesignStyleConfiguration(
            showDividerForHProductCard = false,
            showDividerForShoppingListItem = false,
        )
    }
}
