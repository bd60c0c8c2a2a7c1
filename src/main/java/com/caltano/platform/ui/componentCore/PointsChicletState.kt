package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.resources.images.SemanticImage

/**
 * The wallet's points chiclet: the balance title, an optional chevron and expiry detail, and a
 * click handler only when the chiclet leads somewhere.
 */
data class PointsChicletState(
    val title: SemanticText,
    val chevronIcon: SemanticIcon?,
    val icon: SwiftlyImageSource,
    val expiryDetail: ProductDetailState?,
    val onClick: ((String) -> Unit)?,
) {
    companion object {
        /** The chiclet with no balance: an empty title, the points badge, nothing to click. */
        fun withDefaults() = PointsChicletState(
            title = SemanticText.Raw(""),
            chevronIcon = null,
            icon = SwiftlyImageSource.Semantic(SemanticImage.ChicletPointsBalance),
            expiryDetail = null,
            onClick = null,
        )
    }
}
