package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Aspect ratio for ad rendering.
 */
@Serializable
enum class AdAspectRatio(val ratio: Float) {
    /**
     * Only the constant name is serialized. The ratio value is not part of the encoded form.
     */
    OneToOne(1f),
    TwoToOne(2f),
    FourToOne(4f),
}
