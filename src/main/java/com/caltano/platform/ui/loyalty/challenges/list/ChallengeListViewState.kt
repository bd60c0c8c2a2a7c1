/*
 * Holds the challenge list screen state: shared common and screen state, three vertical lists
 * (available, activated, all) and one horizontal list of available challenges.
 */
package com.caltano.platform.ui.loyalty.challenges.list

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.serialization.Serializable

/**
 * The four list states have no defaults, so every construction must supply them, while the common
 * states fall back to new default instances; serialization needs every property type to be
 * serializable as well.
 */
@Serializable
data class ChallengeListViewState constructor(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),

    val availableChallengesVerticalListViewState: SwiftlyVerticalListViewState,

    val activatedChallengesVerticalListViewState: SwiftlyVerticalListViewState,

    val allChallengesVerticalListViewState: SwiftlyVerticalListViewState,

    val availableChallengesHorizontalListViewState: SwiftlyHorizontalListViewState
) : ViewState
