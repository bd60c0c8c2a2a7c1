/*
 * Rendered screen state: common view state plus a category grid that is null when no grid is
 * shown.
 */
package app.category2

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyCategoryGridViewState

data class CategoryListViewState(
    override val commonViewState: CommonViewState,
    val categoryGridViewState: SwiftlyCategoryGridViewState?,
) : ViewState
