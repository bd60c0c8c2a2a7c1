package categorymenu.mvi

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * commonScreenViewState overrides the screen's default, and takes part in equals, hashCode and toString.
 */
data class CategoryMenuScreenViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState,
) : ViewState
