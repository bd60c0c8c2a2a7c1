package app.viewmodel

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * What a screen view model emits. The bridge encodes it with the serializers that
 * ModuleRegistry.createViewStateModule registers under this type.
 */
interface ScreenViewState {
    val commonViewState: CommonViewState

    val commonScreenViewState: CommonScreenViewState
        get() = CommonScreenViewState()
}

typealias ViewState = ScreenViewState
