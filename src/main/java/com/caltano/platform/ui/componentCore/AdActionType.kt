package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Ad action type for click handling.
 */
@Serializable
enum class AdActionType {
    /**
     * Constants are serialized by name, so renaming one breaks values encoded earlier.
     */
    NavigateDeep,     // Navigate to internal screen
    NavigateUrl,      // Open external URL
    None,             // No action
}
