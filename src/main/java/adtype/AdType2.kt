package adtype

/** The kinds of ad the ad server answers with, by the name in its "type" field. */
enum class AdType2 { RoundedImageAd, CarouselCollection, ListCollection, MapCollection, Interstitial, Unknown }
