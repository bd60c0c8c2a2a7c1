package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * A Data class containing the info a tab should have
 *
 * @property id Id of the tab
 * @property name Name of the tab
 */
@Serializable
data class TabInfo(
    val id: Int,
    val name: String
) {
    companion object {
        /**
         * Private, so only TabInfo and its companion can read it.
         */
        private const val SKELETON_NAME = "Loading"
    }
}
