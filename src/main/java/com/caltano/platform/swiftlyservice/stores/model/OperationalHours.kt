/*
 * Serializable store schedule that pairs recurring weekly hours with special hours for particular
 * dates.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
data class OperationalHours(val weekly: List<BusinessHours>, val special: List<SpecialHours>)
