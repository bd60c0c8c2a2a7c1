package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Models the possible visual forms of a row.
 *
 * Each subclass represents a specific variant of the row UI and holds the data it needs.
 */
@Serializable
sealed class SwiftlyRowViewState : ViewState {

  /**
  * Defines the sign associated with a row.
  *
  * @property Positive For positive values.
  * @property Negative For negative values.
  * @property Equal For neutral or unchanged values.
  */
  enum class Sign {
    Positive,
    Negative,
    Equal
  }

  /**
  * A simple row showing:
  * - a label ([labelText])
  * - an optional leading [icon] and its [iconTint]
  * - an optional bottom divider ([showDivider])
  *
  * It also carries a [tapAction].
  *
  * @see Sign
  */
  @Serializable
  data class Simple(
    override val id: String = "",
    override val icon: SemanticIcon? = null,
    override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
    override val labelText: String,
    override val showDivider: Boolean,
    override val tapAction: @Contextual (String) -> Unit
  ) : SwiftlyRowViewState() {
    /**
     * Returns a new Simple with only the tap handler replaced. The id, icon, tint, label and
     * divider flag carry over unchanged. Data-class copy builds a fresh object, so this instance
     * keeps its old handler.
     */
    override fun copyTapAction(tapAction: (String) -> Unit): Simple {
      return this.copy(tapAction = tapAction)
    }
  }

}
