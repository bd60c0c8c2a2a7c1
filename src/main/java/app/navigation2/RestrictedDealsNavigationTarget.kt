package app.navigation2

/** A navigation target of the age-restricted deals, taken by the restricted deals router. */
interface RestrictedDealsNavigationTarget
