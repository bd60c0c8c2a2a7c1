package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.Serializable

@Serializable
sealed class KmpIntent {
  @Serializable
  data class OnSegmentTapped(val segmentId: String) : KmpIntent()

  @Serializable
  data class OnScrolledToItem(val newIndex: Int) : KmpIntent()

  @Serializable data object OnRefresh : KmpIntent()

  @Serializable data class OnRewardClicked(val rewardId: String) : KmpIntent()

  @Serializable data object OnBraleVoClicked : KmpIntent()

  @Serializable data object OnRedeemedCouponsSelected : KmpIntent()

  @Serializable data object OnSelectOfferRowClicked : KmpIntent()

  @Serializable data object OnRedeemedQuanoTiaSelected : KmpIntent()
}
