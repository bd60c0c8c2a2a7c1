/*
 * Serializable grid item of offer strings and a type; title is optional.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
public data class OfferGridSLPItemDTO(
  val offers: List<String>,
  val type: String,
  val title: String? = null
)
