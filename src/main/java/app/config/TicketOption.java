/*
 * Two constants, Ticket and None, with entries built once from values().
 */
package app.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TicketOption {
  Ticket,
  None;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
