/*
 * Immutable, serializable snapshot of what the gallery screen renders, joining shared screen state
 * with image preview paths, button states and a position indicator text.
 */
package com.caltano.platform.feature.bralevo.presentation.gallery

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyIconButtonViewState
import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraActionButtonViewState
import kotlinx.serialization.Serializable

/**
 * Delete and send buttons are nullable, so a state may leave them out; the indicator arrives as
 * ready-made text, and both common states default to new instances.
 */
@Serializable
public class GalleryViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    public val imagePreviewPaths: List<String>,
    public val backButtonViewState: SwiftlyIconButtonViewState,
    public val deleteButtonViewState: SwiftlyIconButtonViewState?,
    public val sendActionButton: SwiftlyCameraActionButtonViewState?,
    public val imagePositionIndicator: String
) : ViewState
