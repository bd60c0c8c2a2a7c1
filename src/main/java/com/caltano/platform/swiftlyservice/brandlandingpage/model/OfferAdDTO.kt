/*
 * Serializable offer ad record holding identifiers, telemetry and type; omitted width or height
 * decode as null.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
public data class OfferAdDTO(
  val offerId: String,
  val version: String,
  val aid: String,
  val aiid: String,
  val pid: String,
  val adTelemetry: AdTelemetry,
  val type: String,
  val width: Int? = null,
  val height: Int? = null
)
