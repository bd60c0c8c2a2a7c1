package categorymenu.mvi

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * commonScreenViewState is private, yet it still takes part in equals, hashCode and toString.
 */
data class CategoryMenuScreenViewState(
    override val commonViewState: CommonViewState,
    private val commonScreenViewState: CommonScreenViewState,
) : ViewState
