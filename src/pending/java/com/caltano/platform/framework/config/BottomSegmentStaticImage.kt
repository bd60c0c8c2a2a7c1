package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.BottomSegmentStaticImageSerializer

@Serializable(with = BottomSegmentStaticImageSerializer::class)
sealed class BottomSegmentStaticImage {
    data object None : BottomSegmentStaticImage()

    data class Remote(
        val imageUrl: String,
        val actionUrl: String,
    ) : BottomSegmentStaticImage()

    companion object
}
