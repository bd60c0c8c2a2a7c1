package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * A landing page item that shows offers as a list.
 */
@Serializable
data class LandingPageItemViewOfferListItemDTO(
  val offers: List<String>,
  val type: String,
  val title: String? = null,
)
