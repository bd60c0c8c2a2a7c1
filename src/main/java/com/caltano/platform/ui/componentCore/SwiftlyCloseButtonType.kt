/*
 * Sealed, so a when over it must cover every subtype, here just OnLight.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlyCloseButtonType {
    public data object OnLight : SwiftlyCloseButtonType()
}
