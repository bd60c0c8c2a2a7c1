/*
 * Models a screen's data load as one of four kotlinx-serializable states: initialized, loading,
 * loaded or failed.
 */
package com.caltano.platform.framework.mvi

import kotlinx.serialization.Serializable

@Serializable
sealed class LoadState {
  /**
   * Loading alone carries data: isRefreshing separates a refresh from a first load.
   */
  @Serializable
  data class Loading(val isRefreshing: Boolean) : LoadState()

  @Serializable
  data object Initialized : LoadState() {
    override fun toString(): String = "Initialized"
  }

  @Serializable
  data object Failed : LoadState() {
    override fun toString(): String = "Failed"
  }

  @Serializable
  data object Loaded : LoadState() {
    override fun toString(): String = "Loaded"
  }
}
