/*
 * Describes a tab row's state: its tabs, the selected index, a skeleton flag and a tap callback
 * taking an index.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyTabsViewState(
    override val id: String = "",
    val availableTabs: List<TabInfo>,
    val selectedTabIndex: Int,
    val skeleton: Boolean = false,
    @Contextual val onTap: (Int) -> Unit = {}
) :
    ViewState
