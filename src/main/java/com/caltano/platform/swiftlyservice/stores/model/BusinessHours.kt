package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

/**
 * Daily hours for a specific day of the week
 */
@Serializable
data class BusinessHours(
    /** The day of the week these hours apply to */
    val day: DayOfWeek,
    /** The daily hours configuration */
    val daily: DailyHours,
)
