/*
 * Lists clip and scan modes; getEntries exposes them as a list in declaration order.
 */
package app.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScanMode {
    ClipOnly,
    ClipAndScan,
    ScanOnly;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    
	public static EnumEntries getEntries() {
		return entries; 
	}
}
