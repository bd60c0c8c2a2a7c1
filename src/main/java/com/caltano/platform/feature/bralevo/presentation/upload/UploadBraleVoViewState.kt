/*
 * Immutable screen state for the upload screen. The headline, description text and back-button
 * icon are always required. The buttons, back-confirmation dialog, end state, progress animation
 * and support-email button are nullable slots. The shared common and screen state default to fresh
 * instances when not passed.
 */
package com.caltano.platform.feature.bralevo.presentation.upload

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyIconButtonViewState
import com.caltano.platform.ui.componentCore.animation.SwiftlyRemoteAnimationJsonUrlViewState
import kotlinx.serialization.Serializable

/**
 * Marked serializable so kotlinx.serialization can encode and restore the whole state, which
 * requires every property type to be serializable too.
 */
@Serializable
class UploadBraleVoViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val swiftlyHeadlineViewState: SwiftlyHeadlineViewState.Simple,
    val descriptionText: String,
    val primaryButtonViewState: SwiftlyButtonViewState?,
    val backConfirmationDialogViewState: SwiftlyDialogViewState?,
    val backButtonIconViewState: SwiftlyIconButtonViewState,
    val endStateViewState: EndStateViewState?,
    val secondaryButtonViewState: SwiftlyButtonViewState?,
    val progressAnimationViewState: SwiftlyRemoteAnimationJsonUrlViewState?,
    val supportEmailButton: SwiftlyButtonViewState?,
) : ViewState {

    /**
     * The empty companion gives a receiver for extension functions declared as
     * UploadBraleVoViewState.Companion members.
     */
    companion object
}
