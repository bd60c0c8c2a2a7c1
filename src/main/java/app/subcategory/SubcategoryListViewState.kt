/*
 * Pairs common view state with the subcategory tile collection, which is null when there is
 * nothing to show.
 */
package app.subcategory

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileCollectionViewState

data class SubcategoryListViewState(
  override val commonViewState: CommonViewState,
  val subcategoriesViewState: SwiftlyTileCollectionViewState?
) : ViewState
