/*
 * Gives the view a category preview as its id, common view state and a horizontal product list.
 */
package app.category.preview

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState

data class CategoryPreviewViewState(
    override val commonViewState: CommonViewState,
    val categoryId: String,
    val horizontalListViewState: SwiftlyHorizontalListViewState.Products
) : ViewState
