/*
 * Drives the challenge details screen. It loads one challenge by the id stored in setArguments,
 * keeps it in ChallengeDetailsModelState, and rebuilds the view state (top bar with share sheet,
 * challenge card, activate button, terms) from that state. UI callbacks and handler intents never
 * act directly. They go through dispatch into handleIntent, which either runs activation or sends
 * an external event. Activation moves challengeProgressStatus through Activating to Active,
 * ActivateAuthError or ActivateError, so the button state can follow each step.
 */
package com.caltano.platform.ui.loyalty.challenges.details

import app.analytics.events.ChallengeActionAttempt
import app.analytics.events.ChallengeActionFailure
import app.analytics.events.ChallengeDetailsShare
import app.analytics.events.ChallengeDetailsView
import app.challenge.ChallengesInteractor
import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import challenge.ChallengeDetailsModelState
import challenge.ChallengesDefaults
import challenge.ChallengesMarker
import challenge.createActivateButtonState
import challenge.createActivationSuccessToast
import challenge.createAnonymousSignInDialog
import challenge.createChallengeCoreState
import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrizeType
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import com.caltano.platform.framework.config.ChallengesConfiguration
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyShareSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.TopBarTrailingContent
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsAction.ActivateChallenge
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsAction.Back
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsAction.DismissDialog
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsAction.Load
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsAction.PromptSignIn
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsAction.PromptSignUp
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsAction.ViewPoints
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsAction.ViewReward
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsExternalEvent.AuthorizationRequiredEvent
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsExternalEvent.DidPressBack
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsExternalEvent.DidPressViewPointsEvent
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsExternalEvent.DidPressViewRewardEvent
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsExternalEvent.DidSelectPromptSignIn
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsExternalEvent.DidSelectPromptSignUp
import com.caltano.platform.ui.loyalty.challenges.model.ChallengeProgressStatus
import dispatchers.SingleThreadDispatcher
import flags.toFlagType
import progress.toProgressStatus
import app.routing.RoutingLinkFactoryService
import route.Route
import errors.ApiError

/**
 * The initial model state comes from ChallengesDefaults, so challengeId and challenge stay at
 * their defaults until setArguments and fetchData fill them in.
 */
class ChallengeDetailsViewModel(
    private val challengesInteractor: ChallengesInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val routingLinkFactoryService: RoutingLinkFactoryService,
) : DataLoadViewModel<ChallengeDetailsArguments, ChallengeDetailsModelState, ChallengeDetailsAction, ChallengeDetailsViewState>(
    singleThreadDispatcher,
    ChallengesDefaults.INSTANCE.createInitialState(),
    viewModelDependencies,
),
ChallengesMarker {

    /**
     * These three callbacks are handed to the anonymous sign-in dialog. They only dispatch
     * actions, so dismissing or choosing sign in or sign up is still handled in handleIntent like
     * any other action.
     */
    private fun onDismissDialog() {
        dispatch(DismissDialog)
    }

    private fun onSignInDialogActionClicked() {
        dispatch(PromptSignIn)
    }

    private fun onSignUpDialogActionClicked() {
        dispatch(PromptSignUp)
    }

    /**
     * Routes the card's CTA by prize type: a POINTS prize with id "p1" becomes ViewPoints("p1"), a
     * REWARD prize becomes ViewReward. A null type is ignored, so the tap does nothing.
     */
    private fun onViewRewardClicked(prizeId: String, type: ChallengePrizeType?) {
        when (type) {
            ChallengePrizeType.POINTS -> dispatch(ViewPoints(prizeId))
            ChallengePrizeType.REWARD -> dispatch(ViewReward(prizeId))
            null -> Unit
        }
    }

    /**
     * When the challenge has not loaded yet, challenge is null and the text is formatted with an
     * empty brand name next to the app name.
     */
    private fun buildShareText(state: ChallengeDetailsModelState): String {
        val partnerBrand = state.challenge?.brandName.orEmpty()
        return viewModelDependencies.stringProvider.getFormattedString(
            StringResourceKey.share_challenge_details_share_content,
            partnerBrand,
            viewModelDependencies.appConfigurationProvider.packageConfiguration.appName,
        )
    }

    /**
     * The dialog factory may return null, and then no dialog is shown. The caller has already set
     * ActivateAuthError, so the state still reflects the failure.
     */
    private fun showAnonymousDialog(state: ChallengeDetailsModelState) {
        val dialog = state.createAnonymousSignInDialog(
            stringProvider = viewModelDependencies.stringProvider,
            anonymousDialogButtonOptions = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.walletConfig.anonymousStateConfig.anonymousDialogButtonOptions,
            onSignUpDialogActionClicked = ::onSignUpDialogActionClicked,
            onSignInDialogActionClicked = ::onSignInDialogActionClicked,
            onDismissDialog = ::onDismissDialog,
        )
        dialog?.let { showDialog(it) }
    }

    /**
     * The back button navigates straight to NavigationEvent.Inactive instead of dispatching Back,
     * so DidPressBack is not sent from here. The preview title is the bare share text, while the
     * shared text appends a link for this challenge. The share tap only logs an analytics event
     * with the state this top bar was built from.
     */
    private fun buildTopBar(state: ChallengeDetailsModelState): SwiftlyTopBarViewState.Simple {
        return SwiftlyTopBarViewState.Simple(
            title = viewModelDependencies.stringProvider.getString(StringResourceKey.challenge_details_nav_title),
            backButton = true,
            onBackButtonClick = { navigate(NavigationEvent.Inactive) },
            trailingContent = listOf(
                TopBarTrailingContent.ShareSheet(
                    swiftlyShareSheetViewState = SwiftlyShareSheetViewState.SharedText(
                        previewTitle = buildShareText(state),
                        // An empty routing link falls back to the alternative link configuration
                        text = buildShareText(state) + " " + routingLinkFactoryService.resolveRoutingLink(
                            viewModelDependencies.appConfigurationProvider.routingLinkConfiguration,
                            Route.CHALLENGE_DETAIL_PAGE,
                            mapOf("challengeId" to currentState().challengeId),
                        ).ifEmpty {
                            // The deeplink uses the same route and the same challengeId parameter
                            // as the routing link, so both point at this challenge.
                            routingLinkFactoryService.resolveDeeplink(
                                viewModelDependencies.appConfigurationProvider.deeplinkConfiguration,
                                Route.CHALLENGE_DETAIL_PAGE,
                                mapOf("challengeId" to currentState().challengeId),
                            )
                        },
                        onShareTap = {
                            viewModelDependencies.logger.logEvent(
                                ChallengeDetailsShare(
                                    challengeId = state.challengeId,
                                    flagType = state.challenge?.flag?.toFlagType(),
                                ),
                            )
                        },
                    ),
                ),
            ),
        )
    }

    /**
     * Changes only the progress status and leaves the loaded challenge untouched.
     */
    private fun updateProgressStatus(status: ChallengeProgressStatus) {
        updateState { prevState -> prevState.copy(challengeProgressStatus = status) }
    }

    /**
     * Marks the challenge Activated locally and sets Active without refetching, so the button
     * updates at once. The toast runs in its own coroutine, so the state update does not wait for
     * it.
     */
    private fun showActivatedToast() {
        updateState { prevState -> prevState.copy(challenge = prevState.challenge?.copy(status = ChallengeStatus.Activated), challengeProgressStatus = ChallengeProgressStatus.Active) }
        launch { showToastAlert(createActivationSuccessToast(viewModelDependencies.stringProvider)) }
    }

    /**
     * Order matters. The attempt is logged first, Activating is set before the network call so the
     * button can show progress, and then the interactor result picks the path. Success goes to
     * showActivatedToast. Any failure logs its reason and sets one of the two error statuses.
     */
    private suspend fun activateChallenge(state: ChallengeDetailsModelState) {
        viewModelDependencies.logger.logEvent(
            ChallengeActionAttempt(
                challengeId = state.challengeId,
                flagType = state.challenge?.flag?.toFlagType(),
            ),
        )
        updateProgressStatus(ChallengeProgressStatus.Activating)
        challengesInteractor.activateChallenge(state.challengeId)
            .flatMapSuspend { showActivatedToast() }
            .recoverSuspend { error ->
                viewModelDependencies.logger.logEvent(
                    ChallengeActionFailure(
                        challengeId = state.challengeId,
                        errorReason = error.toString(),
                        flagType = state.challenge?.flag?.toFlagType(),
                    ),
                )
                // Only an Unauthorized error gets its own status and a sign-in path. Every other
                // error ends in ActivateError with no further prompt.
                if (error is ApiError.Unauthorized) {
                    updateProgressStatus(ChallengeProgressStatus.ActivateAuthError)
                    // The configuration decides whether the user is asked in a dialog on this
                    // screen or the host is told through AuthorizationRequiredEvent.
                    if (challengesConfiguration().promptForLoginBeforeNavigating) {
                        showAnonymousDialog(state)
                    } else {
                        sendExternalEvent(AuthorizationRequiredEvent)
                    }
                } else {
                    updateProgressStatus(ChallengeProgressStatus.ActivateError)
                }
            }
    }

    /**
     * Read from the configuration provider on every call, so the flags are not held in a field.
     */
    private fun challengesConfiguration(): ChallengesConfiguration =
        viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.challengesConfiguration

    /**
     * Handles every ChallengeDetailsAction. Only ActivateChallenge and Load do work here; the rest
     * become external events or hide the dialog.
     */
    override suspend fun handleIntent(
        state: ChallengeDetailsModelState,
        action: ChallengeDetailsAction,
    ) {
        when (action) {
            Back -> sendExternalEvent(DidPressBack)
            // Load does not fetch by itself. It waits for the base class's initial load, which
            // calls fetchData.
            Load -> awaitInitialLoad()
            ActivateChallenge -> activateChallenge(state)
            PromptSignIn -> sendExternalEvent(DidSelectPromptSignIn)
            PromptSignUp -> sendExternalEvent(DidSelectPromptSignUp)
            DismissDialog -> hideDialog()
            is ViewReward -> sendExternalEvent(DidPressViewRewardEvent(action.prizeId))
            is ViewPoints -> sendExternalEvent(DidPressViewPointsEvent(action.prizeId))
        }
    }

    /**
     * Every action goes through sendIntent, so it reaches handleIntent with the state at that
     * moment.
     */
    private fun dispatch(action: ChallengeDetailsAction) = sendIntent(action)

    /** The handler's intents, as this child's actions. */
    override fun onIntent(intent: ChallengeDetailsIntent) = dispatch(
        when (intent) {
            ChallengeDetailsIntent.OnActivateClicked -> ActivateChallenge
            ChallengeDetailsIntent.OnDialogClosed -> DismissDialog
            // The dialog CTA always means sign in. This mapping never produces PromptSignUp.
            ChallengeDetailsIntent.OnDialogCtaPressed -> PromptSignIn
        },
    )

    /**
     * Called with the current model state. The headlines and description are fixed strings, while
     * the card, the button and the terms come from the state. The terms are null until a challenge
     * has loaded.
     */
    override fun buildViewState(currentState: ChallengeDetailsModelState): ChallengeDetailsViewState {
        val topBar = buildTopBar(currentState)
        val commonViewState = CommonScreenViewState(topBarViewState = topBar)
        return ChallengeDetailsViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(
                viewModel = this,
                currentState = currentState,
                stringProvider = viewModelDependencies.stringProvider,
            ),
            commonScreenViewState = commonViewState,
            challengeCardCore = currentState.createChallengeCoreState(
                stringProvider = viewModelDependencies.stringProvider,
                dateTimeFormatter = viewModelDependencies.formatters.dateTimeFormatter,
                showStoreAvailability = challengesConfiguration().storeTargetedChallengesEnabled,
                onCtaClick = ::onViewRewardClicked,
            ),
            descriptionHeadline = SwiftlyHeadlineViewState.Simple(
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.challenge_details_description_title),
            ),
            description = viewModelDependencies.stringProvider.getString(StringResourceKey.challenge_details_description_message),
            ctaViewState = currentState.createActivateButtonState(viewModelDependencies.stringProvider),
            termsAndConditionsHeadline = SwiftlyHeadlineViewState.Simple(
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.challenge_details_terms_and_conditions_title),
            ),
            termsAndConditions = currentState.challenge?.termsAndConditions,
        )
    }

    /**
     * Reads challengeId from the current state, so setArguments must run before the first fetch.
     * On success it logs a view event, stores the challenge and derives the progress status from
     * its status. The final map drops the value so the result carries only success or failure.
     */
    override suspend fun fetchData(forceRefresh: Boolean) =
        challengesInteractor.fetchChallenge(currentState().challengeId, forceRefresh)
            .flatMapSuspend { challenge ->
                viewModelDependencies.logger.logEvent(
                    ChallengeDetailsView(
                        challengeId = challenge.challengeId,
                        flagType = challenge.flag.toFlagType(),
                    ),
                )
                // The progress status is reset from the server status on every fetch, which
                // replaces any local Active set after activation with what was fetched.
                updateState { currentState().copy(challenge = challenge, challengeProgressStatus = challenge.status.toProgressStatus()) }
            }.map { }

    /**
     * The base arguments are set first, then the id is copied into the model state, where
     * fetchData and the share links read it.
     */
    override fun setArguments(args: ChallengeDetailsArguments) {
        super.setArguments(args)
        updateState { it.copy(challengeId = args.challengeId) }
    }

    override val isAutoReloadEnabled: Boolean = true
}
