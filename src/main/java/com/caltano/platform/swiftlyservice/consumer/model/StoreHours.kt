/*
 * Serializable pairing of an hours window with a day number, which defaults to null when absent.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreHours(
    val hours: StoreHourWindow,
    val day: Int? = null,
)
