/*
 * Serializable state for an ad view, holding an image source, a visibility threshold defaulting to
 * 0.5f, an aspect ratio and a viewed flag.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Only url lacks a default, so it must always be supplied when constructing or decoding.
 */
@Serializable
data class SwiftlyAdViewState(
    override val id: String = "",
    @Deprecated("This property is deprecated")
    val url: String,
    val image: SwiftlyImageSource? = null,
    val minimumVisibilityPercentage: Float = 0.5f,
    val aspectRatio: AdAspectRatio = AdAspectRatio.TwoToOne,
    val isViewed: Boolean = false,
) : ViewState
