package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * A landing page item that shows offers as a grid.
 */
@Serializable
data class LandingPageItemViewOfferGridItemDTO(
  val offers: List<String>,
  val type: String,
  val title: String? = null,
)
