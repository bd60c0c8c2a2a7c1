/*
 * Writes and reads WalletBottomNavigationEntry as a structure tagged by a "type" string, with
 * either an internal navigation entry or an external URL object as payload. Deserialization
 * gathers the fields in any order and tolerates bad payloads by logging and substituting defaults.
 * It falls back to InternalAppNavigation(ClippedCoupons) for unknown types and for any exception,
 * so callers never see a failure.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.WalletBottomInternalNavigationEntry
import com.caltano.platform.framework.config.WalletBottomNavigationEntry
import com.caltano.platform.framework.config.WalletBottomNavigationExternalUrls
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer that encodes WalletBottomNavigationEntry as a discriminated union:
 * { "type": "InternalAppNavigation", "navigationEntry": "ClippedCoupons" }
 * or
 * { "type": "ExternalUrl", "externalUrl": { ... } }
 */
public object WalletBottomNavigationEntrySerializer : KSerializer<WalletBottomNavigationEntry> {
    /**
     * Indices 0, 1 and 2 here are the ones used in serialize and deserialize, and the two must
     * stay in step.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("WalletBottomNavigationEntry") {
            element("type", String.serializer().descriptor)
            element("navigationEntry", String.serializer().descriptor)
            element("externalUrl", String.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: WalletBottomNavigationEntry,
    ) {
        val composite = encoder.beginStructure(descriptor)
        when (value) {
            is WalletBottomNavigationEntry.InternalAppNavigation -> {
                composite.encodeStringElement(descriptor, 0, "InternalAppNavigation")
                // The internal entry is written by its name string and read back through
                // WalletBottomInternalNavigationEntry.serializer(), so the two forms have to agree
                // on that name.
                composite.encodeStringElement(descriptor, 1, value.navigationEntry.name)
            }

            is WalletBottomNavigationEntry.ExternalUrl -> {
                composite.encodeStringElement(descriptor, 0, "ExternalUrl")
                composite.encodeSerializableElement(
                    descriptor,
                    2,
                    WalletBottomNavigationExternalUrls.serializer(),
                    value.externalUrl,
                )
            }
        }
        composite.endStructure(descriptor)
    }

    /**
     * For example, {"type":"ExternalUrl"} with no externalUrl yields
     * ExternalUrl(WalletBottomNavigationExternalUrls(0, "")). A missing type leaves an empty
     * string, which is logged as unknown and yields InternalAppNavigation(ClippedCoupons).
     */
    override fun deserialize(decoder: Decoder): WalletBottomNavigationEntry =
        try {
            val composite = decoder.beginStructure(descriptor)
            var type = ""
            // Nulls mark payloads that were absent or failed to decode, and the type branches
            // below replace them with defaults.
            var navigationEntry: WalletBottomInternalNavigationEntry? = null
            var externalUrl: WalletBottomNavigationExternalUrls? = null

            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> type = composite.decodeStringElement(descriptor, index)
                    // A decode failure here leaves navigationEntry null, so an
                    // InternalAppNavigation result falls back to ClippedCoupons.
                    1 -> {
                        try {
                            navigationEntry =
                                composite.decodeSerializableElement(
                                    WalletBottomInternalNavigationEntry.serializer().descriptor,
                                    index,
                                    WalletBottomInternalNavigationEntry.serializer(),
                                )
                        } catch (e: Exception) {
                            logger.e { "Failed to decode navigation entry: $e" }
                            // Skip the undecodable value as a plain string
                            composite.decodeStringElement(descriptor, index)
                        }
                    }

                    // Unlike element 1, a failure here does not read the value again, and
                    // externalUrl simply stays null.
                    2 -> {
                        try {
                            externalUrl =
                                composite.decodeSerializableElement(
                                    WalletBottomNavigationExternalUrls.serializer().descriptor,
                                    index,
                                    WalletBottomNavigationExternalUrls.serializer(),
                                )
                        } catch (e: Exception) {
                            logger.e { "Failed to decode external url: $e" }
                        }
                    }

                    else -> {
                        // Breaking out stops reading the remaining elements, and the result is
                        // then built from whatever fields were already collected.
                        logger.e { "Unexpected index when deserializing: $index" }
                        break
                    }
                }
            }
            // The type is matched only after the loop, so the payload fields may appear before or
            // after "type" in the input.
            val result =
                try {
                    when (type) {
                        "InternalAppNavigation" -> {
                            WalletBottomNavigationEntry.InternalAppNavigation(
                                navigationEntry ?: WalletBottomInternalNavigationEntry.ClippedCoupons,
                            )
                        }

                        "ExternalUrl" -> {
                            WalletBottomNavigationEntry.ExternalUrl(
                                externalUrl ?: WalletBottomNavigationExternalUrls(0, ""),
                            )
                        }

                        else -> {
                            logger.e { "Unknown type: $type" }
                            WalletBottomNavigationEntry.InternalAppNavigation(
                                WalletBottomInternalNavigationEntry.ClippedCoupons,
                            )
                        }
                    }
                } catch (e: Exception) {
                    logger.e { "Exception in type handling: $e" }
                    WalletBottomNavigationEntry.InternalAppNavigation(WalletBottomInternalNavigationEntry.ClippedCoupons)
                }

            // endStructure is reached only when the element loop finished without throwing.
            // Otherwise the outer catch supplies the default entry.
            composite.endStructure(descriptor)
            result
        } catch (e: Exception) {
            logger.e { "Exception when deserializing: $e" }
            WalletBottomNavigationEntry.InternalAppNavigation(WalletBottomInternalNavigationEntry.ClippedCoupons)
        }
}
