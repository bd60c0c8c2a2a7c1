/*
 * Plugs a JPEG reader and writer into the korlibs image format system, passing raw bytes to
 * JpegDecoder and passing a bitmap to JpegEncoder. Both the header probe and the full decode first
 * read the whole remaining stream into memory.
 */
package app.image

import korlibs.image.format.ImageDecodingProps as DecodeProps
import korlibs.image.format.ImageEncodingProps as EncodeProps
import korlibs.image.format.ImageData as Image
import korlibs.image.format.ImageFormat as ImageCodec
import korlibs.image.format.ImageFrame
import korlibs.image.format.ImageInfo
import korlibs.io.stream.SyncStream as ImageStream
import korlibs.io.stream.readAll
import korlibs.io.stream.writeBytes

object JpegCodec :
    ImageCodec(
        "jpg",
        "jpeg",
    ) {
    /**
     * Any failure while reading the header makes this return null instead of throwing. The bit
     * depth is always reported as 24, whatever the file holds.
     */
    override fun decodeHeader(source: ImageStream, props: DecodeProps): ImageInfo? = runCatching {
        val header = JpegDecoder.readHeader(source.readAll())
        ImageInfo().also {
            it.width = header.width
            it.height = header.height
            it.bitsPerPixel = 24
        }
    }.getOrNull()

    override fun readImage(source: ImageStream, props: DecodeProps): Image {
        val bitmap = JpegDecoder.decode(source.readAll())

        return Image(
            listOf(ImageFrame(bitmap)),
        )
    }

    override fun writeImage(image: Image, stream: ImageStream, props: EncodeProps) {
        // The encode quality arrives as a fraction and is scaled and truncated to a whole number,
        // for example 0.81 becomes 81.
        stream.writeBytes(
            JpegEncoder.encode(
                image.mainBitmap,
                (props.quality * 100).toInt(),
            ),
        )
    }
}
