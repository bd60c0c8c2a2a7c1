/*
 * Serializable value holding a video's play and start numbers, URL, type and optional aspect ratio
 * and title.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoSLPItemWithAdDTO(
  val secondsToPlay: Double,
  val startAt: Double,
  val url: String,
  val videoAspectRatio: String?,
  val title: String?,
  val type: String,
)
