package com.caltano.platform.ui.componentCore

/**
 * One tab of a [SwiftlyTabBarViewState]: its id and the label it shows.
 */
data class TabItem(
    val id: String,
    val label: String,
)
