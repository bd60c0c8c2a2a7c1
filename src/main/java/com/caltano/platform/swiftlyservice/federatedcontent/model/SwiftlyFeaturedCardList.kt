package com.caltano.platform.swiftlyservice.federatedcontent.model

import kotlinx.serialization.Serializable

/**
 * One featured-cards component of a screen: its cards, in order.
 */
@Serializable
data class SwiftlyFeaturedCardList(
    val cards: List<SwiftlyFeaturedCard>,
)
