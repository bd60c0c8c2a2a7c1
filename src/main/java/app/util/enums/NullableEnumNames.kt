/*
 * Returns the badge's constant name, or null for DealBadge.Unknown.
 */
package app.util.enums

import deals.DealBadge

fun DealBadge.nameOrNull(): String? =
  takeIf { it != DealBadge.Unknown }?.name
