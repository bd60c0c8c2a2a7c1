package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Ad loading strategy.
 */
@Serializable
enum class AdLoadingStrategy {
    /**
     * Encoded by constant name, so keep names stable once values have been serialized.
     */
    Immediate, // Load as soon as possible (e.g., on screen creation)
    Visibility, // Load when the ad becomes visible (e.g., by scrolling)
}
