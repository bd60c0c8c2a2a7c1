/*
 * Serializable override that gives a store's daily hours for one calendar date.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class SpecialHours(val date: LocalDate, val daily: DailyHours)
