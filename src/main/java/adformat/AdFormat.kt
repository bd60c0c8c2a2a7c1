package adformat

/** The ad placements a screen asks for, by name. */
enum class AdFormat { HeroTop, HeroBottom, Interstitial }
