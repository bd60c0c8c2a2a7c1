/*
 * Runtime exception that carries the EncodedImage it concerns along with its message.
 */
package image.codec

import encoding.EncodedImage

internal class EncodedImageException(
    message: String?,
    val encodedImage: EncodedImage,
) : RuntimeException(message)
