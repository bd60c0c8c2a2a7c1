/*
 * Names the client platforms a PlatformConfiguration can describe.
 */
package app.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Platform {
    Android,
    IOS,
    Web;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
