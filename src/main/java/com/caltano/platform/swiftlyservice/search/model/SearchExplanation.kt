/*
 * Serializable score string and detail lines, either one absent decoding as null.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchExplanation(
  val score: String? = null,
  val details: List<String>? = null
)
