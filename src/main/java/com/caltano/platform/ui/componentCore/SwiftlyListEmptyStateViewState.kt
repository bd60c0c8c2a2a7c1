/*
 * Holds the serializable state for an empty list: optional title, subtitle, image, bottom button
 * state and an optional button action.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The action is a function type, so it is marked contextual and its serializer is looked up from
 * the serializers module at runtime.
 */
@Serializable
public data class SwiftlyListEmptyStateViewState(
    override val id: String = "",
    val title: String?,
    val subtitle: String,
    val imageViewState: SwiftlyFullWidthImageViewState,
    val bottomCtaState: SwiftlyButtonViewState,
    @Contextual
    val bottomCtaAction: (() -> Unit)?,
) : ViewState
