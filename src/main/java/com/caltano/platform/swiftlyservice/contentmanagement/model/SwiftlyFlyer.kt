/*
 * Holds one flyer's id, thumbnail, name, validity strings, page count and optional flags as a
 * serializable value.
 */
package com.caltano.platform.swiftlyservice.contentmanagement.model

import kotlinx.serialization.Serializable

/**
 * The null defaults let kotlinx.serialization decode input that omits hasUpcs or flyerType.
 */
@Serializable
public data class SwiftlyFlyer(
  val flyerId: String,
  val thumbnailUrl: String,
  val name: String,
  val validFrom: String,
  val validTo: String,
  val totalPageCount: Int,
  val hasUpcs: Boolean? = null,
  val flyerType: FlyerType? = null,
)
