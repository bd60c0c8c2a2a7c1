/*
 * Describes what a button shows: a static icon, an animated icon state, text, or an icon or
 * animated icon paired with text, as exhaustive variants for serialization.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyButtonContent {
  @Serializable
  data class Icon(val icon: SwiftlyButtonIcon) : SwiftlyButtonContent()
  @Serializable
  data class AnimatedIcon(val iconState: SwiftlyAnimatedIconViewState) : SwiftlyButtonContent()
  @Serializable
  data class Text(val text: String) : SwiftlyButtonContent()
  @Serializable
  data class IconWithText(val icon: SwiftlyButtonIcon, val text: String) : SwiftlyButtonContent()
  /**
   * Only this variant carries an orientation.
   */
  @Serializable
  data class AnimatedIconWithText(
    val iconState: SwiftlyAnimatedIconViewState,
    val iconOrientation: SwiftlyIconOrientation,
    val text: String,
  ) : SwiftlyButtonContent()
}
