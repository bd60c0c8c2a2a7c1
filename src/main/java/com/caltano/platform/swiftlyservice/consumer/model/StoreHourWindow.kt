/*
 * Pairs required open and close times, kept as unparsed strings.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreHourWindow(
  val open: String,
  val close: String
)
