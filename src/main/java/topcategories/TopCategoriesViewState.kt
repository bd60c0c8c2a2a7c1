/*
 * Pairs the shared view state with the top category tiles; a null tile collection means the
 * section shows nothing.
 */
package topcategories

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileCollectionViewState

data class TopCategoriesViewState(
    // ViewState Properties
    override val commonViewState: CommonViewState,
    val topCategoriesViewState: SwiftlyTileCollectionViewState?
) : ViewState
