/*
 * Pairs a point amount with the LocalDate on which it expires.
 */
package app.rewards

import kotlinx.datetime.LocalDate

public data class ExpiringSoonPoints(
    public val amount: Int,
    public val expirationDate: LocalDate,
)
