/*
 * Converts store-service location and opening-hours models into the app's retail store types. Both
 * hours mappers key each service weekday by its java.time day and build one DailyHours per weekly
 * entry. toWeeklyHoursOn also swaps in special hours for the matching date. Location mapping
 * replaces null coordinates, state and country with defaults.
 */
package store.detail

import com.caltano.platform.swiftlyservice.stores.model.BusinessHours
import com.caltano.platform.swiftlyservice.stores.model.DayOfWeek
import com.caltano.platform.swiftlyservice.stores.model.OperationalHours
import com.caltano.platform.swiftlyservice.stores.model.StoreLocation
import geo.LatLong
import retail.store.DailyHours
import retail.store.HoursType
import retail.store.OperationalHours as OperationalHours2
import retail.store.StoreLocation as StoreLocation2
import kotlinx.datetime.plus
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Exhaustive one-to-one mapping, so adding a service weekday fails to compile until it is handled
 * here.
 */
private fun DayOfWeek.toJavaDayOfWeek(): java.time.DayOfWeek {
    return when (this) {
        DayOfWeek.MONDAY -> java.time.DayOfWeek.MONDAY
        DayOfWeek.TUESDAY -> java.time.DayOfWeek.TUESDAY
        DayOfWeek.WEDNESDAY -> java.time.DayOfWeek.WEDNESDAY
        DayOfWeek.THURSDAY -> java.time.DayOfWeek.THURSDAY
        DayOfWeek.FRIDAY -> java.time.DayOfWeek.FRIDAY
        DayOfWeek.SATURDAY -> java.time.DayOfWeek.SATURDAY
        DayOfWeek.SUNDAY -> java.time.DayOfWeek.SUNDAY
    }
}

internal fun OperationalHours.toWeeklyHours(): OperationalHours2 {
    // Uses only the regular weekly entries, so every day is marked as not special; if a day
    // repeats, associate keeps the last entry.
    return weekly.associate<BusinessHours, Any, DailyHours> {
        val day = it.day.toJavaDayOfWeek()
        val open = it.daily.open
        // A null open block leaves both open and close null.
        day to DailyHours(
            type = HoursType.fromName(it.daily.type),
            open = open?.open,
            close = open?.close,
            isSpecialHours = false,
        )
    }.run(::OperationalHours2)
}

internal fun OperationalHours.toWeeklyHoursOn(
    today: LocalDate,
): OperationalHours2 {
    // Each weekday is mapped to its date within the week of the given day, so that
    // special hours for that date can replace the regular weekly hours
    return weekly.associate<BusinessHours, Any, DailyHours> { weeklyHours ->
        val weekDay = weeklyHours.day
        val day = weekDay.toJavaDayOfWeek()
        // The offset is the difference of the two ordinals, so ordinals 4 and 2 give the date two
        // days after today; a negative difference moves back.
        val date = today.plus(weekDay.ordinal - today.dayOfWeek.ordinal, DateTimeUnit.DAY)
        // If several special entries share the date, the first one wins.
        val specialHours = special.firstOrNull {
            it.date == date
        }
        if (specialHours != null) {
            val open = specialHours.daily.open
            day to DailyHours(
                type = HoursType.fromName(specialHours.daily.type),
                open = open?.open,
                close = open?.close,
                isSpecialHours = true,
            )
        } else {
            val weeklyOpen = weeklyHours.daily.open
            day to DailyHours(
                type = HoursType.fromName(weeklyHours.daily.type),
                open = weeklyOpen?.open,
                close = weeklyOpen?.close,
                isSpecialHours = false,
            )
        }
    }.let(::OperationalHours2)
}

internal fun StoreLocation.toStore(): StoreLocation2 {
    return StoreLocation2(
        address1 = address1,
        city = city,
        timezone = try {
            // An unknown or malformed zone id falls back to the device's default zone instead of
            // failing.
            TimeZone.of(timezone)
        } catch (e: Exception) {
            TimeZone.currentSystemDefault()
        },
        postalCode = postalCode,
        latLong = LatLong(
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0,
        ),
        state = state ?: "",
        country = country ?: "",
    )
}
