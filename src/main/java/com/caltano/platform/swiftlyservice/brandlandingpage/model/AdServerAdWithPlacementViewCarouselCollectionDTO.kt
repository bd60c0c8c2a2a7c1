package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/// Adserver CarouselCollection
@Serializable
public data class AdServerAdWithPlacementViewCarouselCollectionDTO(
    val placements: List<CarouselPlacementDTO>,
    val version: String,
    val aid: String,
    val aiid: String,
    val pid: String,
    val title: String,
    val subtitle: String,
    val randomizationStyle: CarouselRandomizationStyle,
    val adTelemetry: AdTelemetry,
    val type: String,
    val width: Int? = null,
    val height: Int? = null,
)
