/*
 * Creates three typed keys through format.Attributes.createKey, each from a name string and a
 * value class. The first key is typed to d_2 and the other two to Boolean.
 */
package calendar;

import net.time4j.history.d_2;

/**
 * Attribute keys for historic calendar formatting.
 */
public abstract class CalendarKeys {

    public static final chrono.AttributeKey calendarHistory = format.Attributes.createKey("CALENDAR_HISTORY", d_2.class);

    public static final chrono.AttributeKey commonEra = format.Attributes.createKey("COMMON_ERA", Boolean.class);

    public static final chrono.AttributeKey latinEra = format.Attributes.createKey("LATIN_ERA", Boolean.class);
}
