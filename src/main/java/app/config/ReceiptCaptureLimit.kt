package app.config

import kotlinx.serialization.Serializable

/**
 * How many receipt pictures one scan may take.
 */
@Serializable
enum class ReceiptCaptureLimit(val value: Int) {
    Ten(10),
}
