/*
 * Renderable state for the product list: the shared common view state plus optional vertical-list
 * and refine-drawer states, either of which may be null.
 */
package app.productlist

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineDrawerViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState

data class ProductListViewState(
	override val commonViewState: CommonViewState,
	val productsVerticalListViewState: SwiftlyVerticalListViewState?,
	val refineDrawerViewState: SwiftlyRefineDrawerViewState.BrandAndRowToggles?
) : ViewState
