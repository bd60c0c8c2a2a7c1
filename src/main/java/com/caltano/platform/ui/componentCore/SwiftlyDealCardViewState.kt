/*
 * Holds the serializable display data for a deal card, deriving its image state from its own id,
 * image source and skeleton flag.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyDealCardViewState(
  override val id: String,
  val imageSource: SwiftlyImageSource,
  val titleText: String,
  val labelText: String,
  val subtitleText: String,
  val flag: SwiftlyFlagViewState?,
  val skeleton: Boolean = false,
) : ViewState {
  /**
   * Built once per instance from constructor values; being outside the primary constructor, it is
   * left out of equals and hashCode, and copy rebuilds it.
   */
  val image: SwiftlyImageViewState = SwiftlyImageViewState(
    id = id,
    source = imageSource,
    size = TypeScale.XSmall,
    padding = InsetSize.Small,
    skeleton = skeleton,
  )

  public companion object {
    // Sets skeleton to true, so the derived image is also in skeleton mode.
    public fun placeholder(): SwiftlyDealCardViewState = SwiftlyDealCardViewState(
      id = "",
      imageSource = SwiftlyImageSource.Remote(""),
      titleText = "",
      labelText = "",
      subtitleText = "",
      flag = null,
      skeleton = true,
    )
  }
}
