/*
 * Holds the rendered details screen. The common and screen-level parts default to fresh instances,
 * while the content state has no default and is always chosen by buildViewState as error, skeleton
 * or content.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable

@Serializable
public data class RewardPointsHistoryDetailsViewState(
  override val commonViewState: CommonViewState = CommonViewState(),
  public override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
  public val contentViewState: RewardPointsHistoryDetailsContentViewState,
) : ViewState
