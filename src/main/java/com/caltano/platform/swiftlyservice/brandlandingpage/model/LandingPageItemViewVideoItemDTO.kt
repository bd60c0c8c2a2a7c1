package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Video item belonging to video list item view.
 *
 * @property secondsToPlay Seconds to play the video.
 * @property startAt Start at time in seconds.
 * @property url Video URL.
 * @property videoAspectRatio Aspect ratio of the video.
 * @property title title over the video.
 * @property type Type for video
 */
@Serializable
public data class LandingPageItemViewVideoItemDTO(
    val secondsToPlay: Double,
    val startAt: Double,
    val url: String,
    val videoAspectRatio: String?,
    val title: String?,
    val type: String,
)
