package app.content.model

import com.caltano.platform.swiftlyservice.federatedcontent.model.SwiftlyFeaturedCard

/** A titled list of the content service's featured cards, as the interactive content shows it. */
data class FeaturedCardList(
    val title: String,
    val items: List<SwiftlyFeaturedCard>,
)
