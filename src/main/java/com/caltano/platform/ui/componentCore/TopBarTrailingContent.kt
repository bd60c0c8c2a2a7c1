/*
 * Describes the trailing side of a top bar as an icon, a text label or a share sheet, each with a
 * String-taking tap callback that does nothing by default. Only Icon and Text are serializable,
 * and their function-typed callback is marked contextual, so a serializer for it has to be
 * supplied at runtime.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public sealed class TopBarTrailingContent {

    abstract val onTap: (String) -> Unit

    @Serializable
    public data class Icon(
        val icon: SemanticIcon,
        @Contextual
        override val onTap: (String) -> Unit = {},
    ) : TopBarTrailingContent()

    @Serializable
    public data class Text(
        val text: String,
        @Contextual
        override val onTap: (String) -> Unit = {},
    ) : TopBarTrailingContent()

    // Not serializable, so it is left out of the sealed serializer.
    public data class ShareSheet(
        val swiftlyShareSheetViewState: SwiftlyShareSheetViewState,
        override val onTap: (String) -> Unit = {},
    ) : TopBarTrailingContent()
}
