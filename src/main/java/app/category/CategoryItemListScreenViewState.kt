/*
 * Rendered state for the category list screen, made up only of the shared common and screen view
 * states.
 */
package app.category

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

data class CategoryItemListScreenViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState
) : ViewState
