/*
 * Gathers everything the reward details screen renders: the reward card, the content sections and
 * the call-to-action button.
 */
package app.rewards.details

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.ChallengeCardState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import app.viewmodel.ViewState

/**
 * The how-it-works section is always required, while terms, FAQ and details may be null. As a
 * plain class, instances compare by identity, not field values.
 */
class RewardDetailsCompositeViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val rewardCore: ChallengeCardState,
    val howItWorksSection: RewardDetailsContentSection,
    val termsSection: RewardDetailsContentSection?,
    val faqSection: RewardDetailsContentSection?,
    val detailsSection: RewardDetailsContentSection?,
    val ctaButtonViewState: SwiftlyButtonViewState,
) : ViewState
