/*
 * Holds a title and subhead plus a url, and builds from them a short tertiary text button that is
 * labelled with the url and runs the given click handler.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyProp65ViewState(
  val titleText: String,
  val subheadText: String,
  private val url: String,
  @Contextual private val onClick: () -> Unit = {},
) : ViewState {
  // The id is a fixed empty string rather than a constructor value, so all instances report the
  // same id.
  override val id: String = ""

  // The button label shows the url and reuses the same click handler
  val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
    content = SwiftlyButtonContent.Text(url),
    style = ChipVariant.Tertiary,
    state = AsyncStatus.Active,
    height = CardHeight.Short,
    onClick = onClick,
  )
}
