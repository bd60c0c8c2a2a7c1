/*
 * Serializable enum classifying ads as banner, native, video or unknown.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Ad type classification.
 */
@Serializable
enum class AdType {
    Banner,
    Native,
    Video,
    Unknown,
}
