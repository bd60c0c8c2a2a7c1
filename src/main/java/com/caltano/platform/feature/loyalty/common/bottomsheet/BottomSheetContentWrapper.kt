/*
 * Bundles what one loyalty bottom sheet shows: a brand image, headline, body text and
 * call-to-action button, with an identifier that is empty unless given.
 */
package com.caltano.platform.feature.loyalty.common.bottomsheet

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.Serializable

/**
 * The generated serializer needs every view-state property type to be serializable, and lets
 * decoding omit id.
 */
@Serializable
data class BottomSheetContentWrapper(
	val id: String = "",
	val brandImage: SwiftlyImageViewState,
	val titleHeadline: SwiftlyHeadlineViewState,
	val content: SwiftlyTextViewState,
	val ctaButton: SwiftlyButtonViewState,
)
