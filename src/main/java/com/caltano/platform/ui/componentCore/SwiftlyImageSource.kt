/*
 * Describes where an image comes from as one serializable sealed type: a remote URL, a semantic
 * image, or raw bytes.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticImage
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyImageSource {
    /**
     * Only the URL is required; the type defaults to ImageEngine and the size multiplier to 1.0.
     */
    @Serializable
    data class Remote(
        val urlString: String,
        val imageType: ImageType = ImageType.ImageEngine,
        val sizeMultiplier: Float = 1.0f,
    ): SwiftlyImageSource()

    @Serializable
    data class Semantic(val semanticImage: SemanticImage): SwiftlyImageSource()

    @Serializable
    data class Raw(val data: ByteArray): SwiftlyImageSource()

    /**
     * Serializable so it can be stored inside a serialized Remote source.
     */
    @Serializable
    enum class ImageType {
        Generic,
        ImageEngine
    }
}
