/*
 * Holds the render state of a product list screen as read-only fields: visibility flags for the
 * loading skeleton, the product results and the empty state, plus the component view states each
 * section draws.
 */
package app.productlist2

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineDrawerViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState

/**
 * refineDrawerViewState is the only nullable field, so the refine drawer can be absent while every
 * other section always has a state.
 */
class ProductListViewState(

  override val commonViewState: CommonViewState,
  val shouldShowLoadingSkeleton: Boolean,
  val shouldShowProducts: Boolean,
  val productResultsViewState: SwiftlyVerticalListViewState.Products,
  val shouldShowEmptyState: Boolean,
  val isSearching: Boolean,
  val noResultsViewState: SwiftlyEmptyStateViewState,
  val refineDrawerViewState: SwiftlyRefineDrawerViewState.BrandAndRowToggles?,
  val divider: SwiftlyDividerViewState,

) : ViewState
