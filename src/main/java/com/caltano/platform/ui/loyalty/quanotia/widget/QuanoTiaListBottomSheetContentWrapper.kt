/*
 * Bundles an image, headline, text and button view state into one immutable value that
 * kotlinx.serialization can encode and decode.
 */
package com.caltano.platform.ui.loyalty.quanotia.widget

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.Serializable

/**
 * Each of the four view-state property types must also be serializable, or this class will not
 * compile.
 */
@Serializable
data class QuanoTiaListBottomSheetContentWrapper(
    val brandImage: SwiftlyImageViewState,
    val titleHeadline: SwiftlyHeadlineViewState,
    val content: SwiftlyTextViewState,
    val ctaButton: SwiftlyButtonViewState
)
