/*
 * Models a bottom image that is either absent or a remote image URL paired with an action URL.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.BottomSegmentStaticImageSerializer

/**
 * The custom serializer replaces generated polymorphic handling, so the nested cases need no
 * annotation.
 */
@Serializable(with = BottomSegmentStaticImageSerializer::class)
sealed class BottomSegmentStaticImage {
    data object BottomSegmentNone : BottomSegmentStaticImage()

    data class BottomSegmentRemote(
        val imageUrl: String,
        val actionUrl: String,
    ) : BottomSegmentStaticImage()

    companion object
}
