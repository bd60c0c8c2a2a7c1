/*
 * Converts an ExternalUrl to and from a two-string structure (url, then display type) for
 * kotlinx.serialization. The display type is written as its name and read back by matching the
 * names WebView and ExternalBrowser, so the two directions agree only while those names stay
 * unchanged. Decoding reads the two fields strictly in order and falls back field by field. If
 * anything throws, it returns an empty url shown in a WebView.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.DisplayType
import com.caltano.platform.framework.config.ExternalUrl
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExternalUrlSerializer : KSerializer<ExternalUrl> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ExternalUrl") {
            element("url", String.serializer().descriptor)
            element("displayType", String.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: ExternalUrl,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.writeUrl(value)
        compositeEncoder.writeDisplayType(value)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ExternalUrl =
        try {
            val compositeDecoder = decoder.beginStructure(descriptor)
            var url = ""
            var displayType = ""
            // Each field is taken only if it arrives at its expected index. Otherwise it keeps its
            // empty start value and a warning is logged.
            if (compositeDecoder.decodeElementIndex(descriptor) == 0) {
                url = compositeDecoder.decodeStringElement(descriptor, 0)
            } else {
                logger.w { "Unexpected index when deserializing url" }
            }
            if (compositeDecoder.decodeElementIndex(descriptor) == 1) {
                displayType = compositeDecoder.decodeStringElement(descriptor, 1)
            } else {
                logger.w { "Unexpected index when deserializing displayType" }
            }
            // An empty or unrecognised display type becomes WebView. For example, url x with
            // ExternalBrowser gives ExternalUrl(x, ExternalBrowser), while a missing displayType
            // gives ExternalUrl(x, WebView).
            val externalUrl = ExternalUrl(
                url,
                when (displayType) {
                    "WebView" -> DisplayType.WebView
                    "ExternalBrowser" -> DisplayType.ExternalBrowser
                    else -> DisplayType.WebView
                },
            )
            compositeDecoder.endStructure(descriptor)
            externalUrl
        } catch (e: Exception) {
            logger.e(e) { "Error deserializing ExternalUrl" }
            ExternalUrl("", DisplayType.WebView)
        }

    private fun CompositeEncoder.writeUrl(value: ExternalUrl) {
        encodeStringElement(descriptor, 0, value.url)
    }

    private fun CompositeEncoder.writeDisplayType(value: ExternalUrl) {
        encodeStringElement(descriptor, 1, value.displayType.name)
    }
}
