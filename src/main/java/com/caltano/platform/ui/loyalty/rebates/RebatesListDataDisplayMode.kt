/*
 * Chooses how the rebates list is shown, either a carousel with optional ads arguments or a plain
 * grid, as a serializable sealed class.
 */
package com.caltano.platform.ui.loyalty.rebates

import com.caltano.platform.presentation.ads.AdsArguments
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class RebatesListDataDisplayMode {
    /**
     * SerialName fixes the type tag written for this subclass, so renaming the class keeps
     * serialized data readable.
     */
    @Serializable
    @SerialName("Carousel")
    data class Carousel(val adsArguments: AdsArguments? = null) : RebatesListDataDisplayMode()
    @Serializable
    @SerialName("Grid")
    data object Grid : RebatesListDataDisplayMode()
}
