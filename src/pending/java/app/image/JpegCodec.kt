package app.image

import app.image.codec.DecodeProps
import app.image.codec.EncodeProps
import app.image.codec.Image
import app.image.codec.ImageCodec
import app.image.codec.ImageFrame
import app.image.codec.ImageInfo
import app.image.io.ImageIo
import app.image.io.ImageStream

object JpegCodec :
    ImageCodec(
        extension = "jpg",
        "jpeg",
    ) {
    /**
     * Reads only the header. Any failure gives null rather than an exception, unlike decodeImage.
     */
    override fun readInfo(source: ImageStream, props: DecodeProps): ImageInfo? = runCatching {
        val header = JpegDecoder.readHeader(ImageIo.input(source))
        ImageInfo().also {
            it.width = header.width
            it.height = header.height
            // Depth is always reported as 24, whatever the header holds.
            it.depth = 24
        }
    }.getOrNull()

    override fun decodeImage(source: ImageStream, props: DecodeProps): Image {
        val bitmap = JpegDecoder.decode(ImageIo.input(source))

        return Image(
            listOf(ImageFrame.create(bitmap)),
        )
    }

    override fun encodeImage(image: Image, stream: ImageStream, props: EncodeProps) {
        ImageIo.write(
            stream,
            JpegEncoder.encode(
                image.mainFrame.bitmap,
                (props.quality * 100).toInt(),
            ),
        )
    }
}
