/*
 * Holds the immutable state of a challenge details screen: shared common and screen state, plus an
 * optional card, description, terms and call-to-action button, with every field defaulted so that
 * ChallengeDetailsViewState() is a valid empty state.
 */
package com.caltano.platform.ui.loyalty.challenges.details

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyChallengeCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

/**
 * The kotlinx serializer plugin needs every property type, including the component view states, to
 * be serializable itself. Nullable sections default to null, so copy() can fill them in one at a
 * time.
 */
@Serializable
data class ChallengeDetailsViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val challengeCardCore: SwiftlyChallengeCoreViewState? = null,
    val descriptionHeadline: SwiftlyHeadlineViewState? = null,
    val description: String? = null,
    val termsAndConditionsHeadline: SwiftlyHeadlineViewState? = null,
    val ctaViewState: SwiftlyButtonViewState? = null,
    val termsAndConditions: String? = null
) : ViewState
