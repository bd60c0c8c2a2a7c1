/*
 * A serializable screen-arguments singleton that carries no data, so every navigation passes this
 * same instance.
 */
package com.caltano.platform.ui.loyalty.rewards.points.balance

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
data object BalanceSummaryWidgetCompositeArguments : ScreenArguments
