/*
 * Enumerates home sections; WeeklyAds and Weeklyads are distinct constants, so name lookups are
 * case-sensitive.
 */
package app.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeSection {
    Coupons,
    Products,
    Rebates,
    WeeklyAds,
    Shop,
    Weeklyads;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
