/*
 * Four selection visibility modes, plus a private entries list built from values().
 */
package touch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionVisibility {
    NONE,
    BOX_NONE,
    BOX_ONLY,
    AUTO;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
