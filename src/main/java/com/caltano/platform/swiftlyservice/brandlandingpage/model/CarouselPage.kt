/*
 * Serializable carousel page: an image asset plus an optional display duration in milliseconds,
 * which defaults to null.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
public data class CarouselPage(
  public val imageAsset: ImageAsset,
  public val durationMs: Int? = null
)
