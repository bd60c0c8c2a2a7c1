/*
 * Decodes SVG sources into images. It takes an intrinsic size from the viewBox or the document and
 * may scale it by density. It then gets a target size bounded by the request's size, scale and max
 * bitmap size, keeps the aspect ratio and renders to fill that target. Factory returns a decoder
 * only for SVG input.
 */
package image.decode

import coroutines.runInterruptible
import decoding.DecodeResult
import decoding.DecodeUtils
import decoding.Decoder
import decoding.ImageSource
import fetching.SourceFetchResult
import imagerequest.Options
import imagerequest.maxBitmapSize
import imaging.ImageLoader
import imaging.asImage
import imaging.toBitmap
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import okio.use
import sizing.isOriginal
import svg.density
import svg.parseSvg

internal class ImageDecoder(
    private val source: ImageSource,
    private val options: Options,
    private val cropToBounds: Boolean,
    private val outputTransformed: Boolean,
    private val scaleToDensity: Boolean,
) : Decoder {
    override suspend fun decode(): DecodeResult =
        runInterruptible(EmptyCoroutineContext) {
            // use closes the source once parsing ends, even if parsing throws.
            val svg = source.source().use { parseSvg(it) }
            val viewBox = svg.viewBox
            var width: Float
            var height: Float
            if (cropToBounds && viewBox != null) {
                // The viewBox is read as left, top, right, bottom: 10, 10, 110, 60 gives 100 by
                // 50.
                width = viewBox[2] - viewBox[0]
                height = viewBox[3] - viewBox[1]
            } else {
                width = svg.width
                height = svg.height
            }
            // Density applies only when the request asks for the original size, and only to
            // positive dimensions, so missing ones still reach the 512 fallback.
            if (scaleToDensity && options.size.isOriginal) {
                val density = options.context.density
                if (width > 0f) {
                    width *= density
                }
                if (height > 0f) {
                    height *= density
                }
            }
            // Without an intrinsic size, fall back to 512px per dimension.
            val dstSize = DecodeUtils.computeDstSize(
                if (width > 0f) width.roundToInt() else 512,
                if (height > 0f) height.roundToInt() else 512,
                options.size,
                options.scale,
                options.maxBitmapSize,
            )
            var dstWidth = dstSize.first
            var dstHeight = dstSize.second
            if (width > 0f && height > 0f) {
                // One multiplier for both sides keeps the aspect ratio; toInt then truncates.
                val multiplier = DecodeUtils.computeSizeMultiplier(width, height, dstWidth, dstHeight, options.scale)
                dstWidth = (multiplier * width).toInt()
                dstHeight = (multiplier * height).toInt()
                if (viewBox == null) {
                    // Without a viewBox, one covering the intrinsic size gives the content a box
                    // to scale from once width and height become 100%.
                    svg.viewBox = floatArrayOf(0f, 0f, width, height)
                }
            }
            svg.setWidth("100%")
            svg.setHeight("100%")
            svg.applyOptions(options)
            val image = svg.renderToImage(dstWidth, dstHeight)
            DecodeResult(
                if (outputTransformed) image.toBitmap().asImage() else image,
                outputTransformed,
            )
        }

    internal class Factory(
        private val svgEnabled: Boolean = true,
        private val animationEnabled: Boolean = true,
        private val hardwareEnabled: Boolean = false,
    ) : Decoder.Factory {
        override fun create(
            request: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder? {
            if (!isSupported(request)) return null
            return ImageDecoder(
                source = request.source,
                options = options,
                cropToBounds = svgEnabled,
                outputTransformed = animationEnabled,
                scaleToDensity = hardwareEnabled,
            )
        }

        private fun isSupported(request: SourceFetchResult): Boolean {
            // The mime type is checked first; the source is examined only when the mime type
            // differs.
            return request.mimeType == "image/svg+xml" || DecodeUtils.isSvg(request.source.source())
        }
    }
}
