package app.util.enums

import app.deals.badge.DealBadge

/**
 * Unknown becomes null. Every other value yields its enum name.
 */
val DealBadge.nameOrNull: String?
  get() = takeIf { it != DealBadge.Unknown }?.name
