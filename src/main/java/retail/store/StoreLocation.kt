/*
 * Holds a store's street address, region, time zone and map coordinates as one immutable value.
 */
package retail.store

import geo.LatLong
import kotlinx.datetime.TimeZone

data class StoreLocation(
    val address1: String,
    val city: String,
    val timezone: TimeZone,
    val postalCode: String,
    val latLong: LatLong,
    val state: String,
    val country: String,
)
