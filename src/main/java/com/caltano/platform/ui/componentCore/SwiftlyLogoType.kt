/*
 * Serializable closed set of logo sizes: Large or Standard, each a single object.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyLogoType {
    data object Large : SwiftlyLogoType()

    data object Standard : SwiftlyLogoType()
}
