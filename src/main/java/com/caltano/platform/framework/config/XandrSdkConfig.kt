package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Fields absent from serialized input fall back to these defaults, so an empty object yields key 0
 * with only content pre-caching enabled.
 */
@Serializable
data class XandrSdkConfig(
  val key: Int = 0,
  val preCacheContent: Boolean = true,
  val preCacheMraidSupports: Boolean = false,
  val showVideoClickThroughControl: Boolean = false, // Show no click-through control
  val showVideoTopBar: Boolean = false, // Show no Top bar on Video
  val showVideoAdText: Boolean = false, // Show no "Ad" text on Video
  val showVideoVolumeControl: Boolean = false, // Show no Volume control
  val showVideoSkipButton: Boolean = false, // Show no video Skip button
  val showVideoFullScreenButton: Boolean = false, // Show no FullScreen button
)
