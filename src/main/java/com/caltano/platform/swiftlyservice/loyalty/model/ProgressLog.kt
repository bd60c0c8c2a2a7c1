/*
 * Two serializable string log lists; optional empty and notEmpty flags default to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressLog(
  val progressLog: List<String>,
  val log: List<String>,
  val empty: Boolean? = null,
  val notEmpty: Boolean? = null,
)
