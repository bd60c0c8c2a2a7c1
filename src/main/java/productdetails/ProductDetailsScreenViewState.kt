/*
 * Defines the immutable view state rendered for the product details screen. Framework-common state
 * sits beside the screen's sections.
 */
package productdetails

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyProp65ViewState
import com.caltano.platform.ui.componentCore.SwiftlyProductCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileCollectionViewState
import app.viewmodel.ViewState

/**
 * Every field lacks a default, so callers must pass all eight. Each section except the description
 * headline may be null.
 */
data class ProductDetailsScreenViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState,
    val descriptionHeadlineViewState: SwiftlyHeadlineViewState,
    val productCoreViewState: SwiftlyProductCoreViewState?,
    val descriptionText: String?,
    val eligibilityViewState: SwiftlyTileCollectionViewState?,
    val prop65ViewState: SwiftlyProp65ViewState?,
    val selectAStoreButtonViewState: SwiftlyButtonViewState?,
) : ViewState
