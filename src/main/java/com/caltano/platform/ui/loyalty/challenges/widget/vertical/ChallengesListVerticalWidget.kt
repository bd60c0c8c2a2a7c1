/*
 * Composite view model for a vertical challenges widget that wraps one child challenge list view
 * model, relays that child's events outward, and adds a reward points header with a help bottom
 * sheet. Data flows one way: fetchData stores the fetched points balance in state, intents toggle
 * the sheet's visibility flag, and buildViewState derives the whole view state from the current
 * state each time it runs. UI actions never change state directly; they send intents that
 * handleIntent turns into state updates.
 */
package com.caltano.platform.ui.loyalty.challenges.widget.vertical

import app.challenge2.ModelMarker as ChallengeListViewModel
import app.challengeswidget.ChallengesListWidgetCompositeViewModel
import app.challengeswidget.ChallengesListWidgetState
import app.challengeswidget.WidgetSetup
import app.composite.CompositeViewModel
import dispatchers.SingleThreadDispatcher
import com.caltano.platform.resources.images.SemanticImage as BadgeType
import app.rewardpoints.RewardPointsInteractor
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import app.outcome.Result2
import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonType
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.TypeScale
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListArguments
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListExternalEvent

/**
 * The constructor passes the challenge list as the only child and starts from the initial state
 * built by WidgetSetup.
 */
internal class ChallengesListVerticalWidget(
    override val challengeListViewModel: ChallengeListViewModel,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val rewardPointsInteractor: RewardPointsInteractor,
) : CompositeViewModel<
    ChallengesListWidgetCompositeArguments,
    ChallengesListWidgetState,
    ChallengesListWidgetCompositeIntent,
    ChallengesListWidgetCompositeViewState,
    >(
    listOf(challengeListViewModel),
    singleThreadDispatcher,
    viewModelDependencies,
    WidgetSetup().createInitialState(),
),
    ChallengesListWidgetCompositeViewModel {

    /**
     * A getter rather than a stored value, so the configuration flag is read again on each view
     * state build.
     */
    private val isPointsDisplayEnabled: Boolean
        get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rewardsConfiguration.displayPoints

    /**
     * Supplies the arguments the composite hands to each child. Only the challenge list is
     * registered as a child, so any other key is treated as a programming error and throws.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        return when (child) {
            challengeListViewModel -> ChallengeListArguments.All(Int.MAX_VALUE)
            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    /**
     * Translates the child list's events into this widget's own external events so the host screen
     * sees only widget-level events. Any other child event is dropped by returning Unit.
     */
    override fun handleEvent(
        externalEvent: ExternalEvent,
    ) = when (externalEvent) {
        is ChallengeListExternalEvent.DidSelectChallenge -> {
            sendExternalEvent(ChallengesListWidgetCompositeExternalEvent.DidSelectChallenge(externalEvent.challengeId))
        }

        is ChallengeListExternalEvent.ListAuthorizationRequired -> {
            sendExternalEvent(ChallengesListWidgetCompositeExternalEvent.AuthorizationRequired)
        }

        else -> Unit
    }

    /**
     * Intents only flip the isPointsVisible flag; the bottom sheet itself is built from that flag
     * in buildViewState.
     */
    override suspend fun handleIntent(
        state: ChallengesListWidgetState,
        intent: ChallengesListWidgetCompositeIntent,
    ) {
        when (intent) {
            ChallengesListWidgetCompositeIntent.OnHelpPressed -> updateState { it.copy(isPointsVisible = true) }
            ChallengesListWidgetCompositeIntent.OnSheetDismissed -> updateState { it.copy(isPointsVisible = false) }
        }
    }

    // Loads the reward points and stores the balance in the state.
    override suspend fun fetchData(refresh: Boolean): Result2<Unit> {
        // flatMapSuspend runs the state update only when the fetch succeeds, so a failed fetch
        // keeps the previous balance and returns the failure. The final map discards the update's
        // value to match Result2<Unit>.
        return rewardPointsInteractor.fetchBalance(refresh)
            .flatMapSuspend { points -> updateState { it.copy(pointsBalance = points.pointsBalance) } }.map { }
    }

    /**
     * Rebuilt from scratch for every state, so the header and the sheet always match pointsBalance
     * and isPointsVisible.
     */
    override fun buildViewState(currentState: ChallengesListWidgetState): ChallengesListWidgetCompositeViewState {
        val commonViewState = toCommonViewState(currentState, viewModelDependencies.stringProvider)

        // The bottom sheet and its content are each gated by takeIf on the same isPointsVisible
        // flag, so they are either both present or both null.
        return ChallengesListWidgetCompositeViewState(
            commonViewState = commonViewState,
            pointsBalanceViewState = when {
                // The header is hidden when points display is turned off in configuration or no
                // balance has been stored yet. For example, with display enabled and a balance of
                // 120, the header string is formatted with "120" and shows a trailing help icon.
                !isPointsDisplayEnabled || currentState.pointsBalance == null -> null
                else -> SwiftlyHeadlineViewState.TrailingIcon(
                    title = viewModelDependencies.stringProvider.getFormattedString(StringResourceKey.verticals_challenges_list_header, currentState.pointsBalance.toString()),
                    iconTrailing = SemanticIcon.Help,
                )
            },
            bottomSheetViewState = SwiftlyBottomSheetViewState(
                id = "",
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.challenges_point_based_program_about_title),
                closeButton = SwiftlyCloseButtonViewState(
                    buttonType = SwiftlyCloseButtonType.OnLight,
                    clickAction = ::onSheetDismissed,
                ),
                onDismissRequest = ::onSheetDismissed,
            ).takeIf { currentState.isPointsVisible },
            bottomSheetContent = BottomSheetContentWrapper(
                brandImage = SwiftlyImageViewState(
                    id = "",
                    source = SwiftlyImageSource.Semantic(BadgeType.SwiftlyCouponImage),
                    size = TypeScale.XLarge,
                ),
                titleHeadline = SwiftlyHeadlineViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.challenges_point_based_program_about_subtitle),
                ),
                content = SwiftlyTextViewState(
                    id = "",
                    text = viewModelDependencies.stringProvider.getString(StringResourceKey.challenges_point_based_program_about_content),
                    typography = SemanticTypography.BodyRegular,
                    color = SemanticColor.LayoutOnSurface,
                ),
                ctaButton = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        viewModelDependencies.stringProvider.getString(StringResourceKey.challenges_point_based_program_about_cta),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Active,
                    height = ButtonSize.Tall,
                ),
            ).takeIf { currentState.isPointsVisible },
        )
    }

    /**
     * Forwards intents from the view layer into the same intent pipeline that handleIntent
     * consumes.
     */
    override fun onIntent(intent: ChallengesListWidgetCompositeIntent) = sendIntent(intent)

    private fun onHelpPressed() {
        sendIntent(ChallengesListWidgetCompositeIntent.OnHelpPressed)
    }

    /**
     * Passed by reference as both the close button action and the dismiss request. It sends an
     * intent instead of updating state directly, so the change goes through handleIntent like
     * every other intent.
     */
    private fun onSheetDismissed() {
        sendIntent(ChallengesListWidgetCompositeIntent.OnSheetDismissed)
    }
}
