/*
 * Serializable debug fields for a remote query and plan, each defaulting to null.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchDebugInfo(
  val remoteQuery: String? = null,
  val plan: String? = null
)
