/*
 * Drives a reward detail screen that loads one reward by id, lets the user activate it through a
 * confirmation dialog, and maps the state into a composite view state. setArguments must run first
 * to store the reward id, because fetchData loads nothing until an id is present. Taps become
 * intents that handleIntent processes against the current model state. The dialog's buttons feed
 * further intents back into the same pipeline. Activation results are written into the shared
 * model state as loading, error and reward-status flags, which toDetailsViewState reads on every
 * rebuild to choose the card, the content sections and the call-to-action button.
 */
package app.rewards.details

import app.analytics.events.RewardClipAttempt
import app.analytics.events.RewardClipFailure
import app.analytics.events.RewardDetailsView
import dispatchers.SingleThreadDispatcher
import app.outcome.Result2
import app.rewards.RewardSource
import app.rewards.RewardStatus
import app.rewards2.RewardsInteractor
import store.StoreAvailability
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import rewarddetails.RewardDetailsViewModelContract
import apprating.AppRatingInteractor
import com.caltano.platform.framework.config.RewardsConfiguration
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonIconPosition
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.ChallengeCardState
import com.caltano.platform.ui.componentCore.ImageContentMode
import com.caltano.platform.ui.componentCore.ModalButtonStyle
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyChallengeRewardBadgeViewState
import com.caltano.platform.ui.componentCore.SwiftlyDecoratorStyle
import com.caltano.platform.ui.componentCore.SwiftlyDecoratorViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.TypeScale

/**
 * Model state starts as RewardDetailsModelState.Initial, with no reward id and no reward, so every
 * view state built before loading shows skeleton or loading placeholders.
 */
class RewardDetailsViewModel(
    private val interactor: RewardsInteractor,
    private val appRatingInteractor: AppRatingInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<RewardIdIntent, RewardDetailsModelState, RewardDetailsIntent, RewardDetailsCompositeViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = RewardDetailsModelState.Initial,
    viewModelDependencies,
), RewardDetailsViewModelContract {

    /**
     * Returns Success without calling the interactor when no reward id has been stored yet, so a
     * fetch that runs before setArguments is a silent no-op rather than a failure.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        val rewardId = currentState().rewardId ?: return Result2.Success(Unit)
        // Only a successful fetch stores the reward; a failed Result2 passes through unchanged.
        // The trailing map discards the stored value so callers see only Unit or the failure.
        return interactor.fetchReward(rewardId, forceRefresh).flatMapSuspend { reward ->
            updateState { state -> state.copy(reward = reward) }
        }.map { }
    }

    /**
     * Needs to run before fetchData, because it supplies the rewardId that fetchData reads from
     * the current state.
     */
    override fun setArguments(arguments: RewardIdIntent) {
        super.setArguments(arguments)
        // The view event is logged each time arguments are set, before the id is written into
        // state.
        viewModelDependencies.logger.logEvent(RewardDetailsView(arguments.rewardId))
        updateState { state ->
            state.copy(rewardId = arguments.rewardId)
        }
    }

    /**
     * Receives the state as it was when the intent was taken, so the guards below read that
     * snapshot rather than a later update.
     */
    override suspend fun handleIntent(state: RewardDetailsModelState, intent: RewardDetailsIntent) {
        when (intent) {
            is RewardDetailsIntent.OnActivateClicked -> {
                // The attempt is logged only when an id is known, but the confirmation dialog is
                // shown either way.
                state.rewardId?.let {
                    viewModelDependencies.logger.logEvent(RewardClipAttempt(it))
                }
                showActivationConfirmation()
            }
            is RewardDetailsIntent.OnActivationConfirmationAccepted -> {
                // Throws IllegalStateException if confirmation arrives with no stored reward id;
                // the dialog is reachable only from the call-to-action button, which becomes
                // clickable only after a reward has loaded.
                val rewardId = checkNotNull(state.rewardId)
                // Drops a second confirmation while an activation is still in flight, so repeated
                // taps cannot start two activate calls for the same reward.
                if (state.isActivateLoading) {
                    return
                }

                // Loading is set and any earlier error is cleared before the network call, so the
                // button switches to its pending state at once. A retry after a failure therefore
                // starts from a clean error flag.
                updateState { it.copy(isActivateLoading = true, isActivateError = false) }
                hideDialog()
                // The Result2 returned here is not inspected; success and failure have already
                // been written into state inside activateReward.
                activateReward(rewardId)
            }
            is RewardDetailsIntent.OnActivationConfirmationDismissed -> {
                // Cancel and outside-dismiss both end here, and nothing in state changes.
                hideDialog()
            }
        }
    }

    /**
     * Called with each model state; all mapping lives in the private extension toDetailsViewState.
     */
    override fun buildViewState(currentState: RewardDetailsModelState) =
        currentState.toDetailsViewState()

    /**
     * The three click handlers below only convert UI callbacks into intents, so the work runs
     * through handleIntent with the current state rather than directly from the UI callback.
     */
    private fun onActivateClicked() {
        sendIntent(RewardDetailsIntent.OnActivateClicked)
    }

    private fun onActivationConfirmationDismissed() {
        sendIntent(RewardDetailsIntent.OnActivationConfirmationDismissed)
    }

    private fun onConfirmationDialogAccepted() {
        sendIntent(RewardDetailsIntent.OnActivationConfirmationAccepted)
    }

    /**
     * The dismiss callback and the cancel button share one handler, so closing the dialog either
     * way behaves the same. Only the confirmation button leads to activation.
     */
    private fun showActivationConfirmation() {
        val stringProvider = viewModelDependencies.stringProvider
        showDialog(
            SwiftlyDialogViewState.ModalWithIconHorizontal(
                icon = SemanticIcon.Rewards,
                title = stringProvider.getString(StringResourceKey.reward_activation_confirmation_title),
                description = stringProvider.getString(StringResourceKey.reward_activation_confirmation_description),
                onDismiss = ::onActivationConfirmationDismissed,
                buttons = listOf(
                    ModalButtonViewState(actionLabel = stringProvider.getString(StringResourceKey.reward_activation_confirmation_cancel),
                        role = ModalButtonStyle.CANCEL, onClick = ::onActivationConfirmationDismissed),
                    ModalButtonViewState(actionLabel = stringProvider.getString(StringResourceKey.reward_activation_confirmation_activate),
                        role = ModalButtonStyle.CONFIRMATION, onClick = ::onConfirmationDialogAccepted),
                ),
            ),
        )
    }

    /**
     * On success the reward is marked ACTIVE and given the expiration date returned by the
     * interactor. On failure a clip-failure event is logged and the error flag is raised. Both
     * paths clear isActivateLoading, so the button never stays stuck in its pending state.
     */
    private suspend fun activateReward(rewardId: String): Result2<Unit> {
        // If no reward has been loaded, reward?.copy keeps it null and only the loading flag
        // changes.
        return interactor.activate(rewardId)
            .flatMapSuspend { expirationDate ->
                updateState { state ->
                    state.copy(
                        isActivateLoading = false,
                        reward = state.reward?.copy(
                            state = RewardStatus.ACTIVE,
                            endDate = expirationDate.expirationDate,
                        ),
                    )
                }

                // The interactor decides whether an app rating prompt is due after a successful activation
                if (appRatingInteractor.requestAppRating()) {
                    // The prompt flag lives in the shared common state rather than the reward
                    // fields, so CommonViewStateMapper can surface it with the rest of the common
                    // view state.
                    updateState { it.withCommonState(it.commonState.copy(appRatingVisible = true)) }
                }
            }.recoverSuspend {
                // After this the error flag makes the call-to-action a retry button whose click
                // reopens the confirmation dialog instead of activating directly.
                viewModelDependencies.logger.logEvent(RewardClipFailure(rewardId))
                updateState { state ->
                    state.copy(isActivateLoading = false, isActivateError = true)
                }
            }.map { }
    }

    /**
     * Re-read from the configuration provider on every access, so each view state rebuild sees the
     * current configuration.
     */
    private val rewardsConfiguration: RewardsConfiguration
        get() = viewModelDependencies.appConfigurationProvider
            .loyaltyConfiguration.rewardsConfiguration

    /**
     * Pure mapping from model state to UI. It reads loadState from the view model alongside the
     * receiver's fields and calls string and formatter providers, but it never changes state.
     */
    private fun RewardDetailsModelState.toDetailsViewState(): RewardDetailsCompositeViewState {
        val stringProvider = viewModelDependencies.stringProvider

        // An expiration line appears only for ACTIVE or EXPIRED rewards that carry an endDate. For
        // example, an ACTIVE reward with a null endDate, or a USED reward, gets no text.
        val rewardExpirationText = when (reward?.state) {
            RewardStatus.ACTIVE -> reward.endDate?.let {
                stringProvider.getFormattedString(StringResourceKey.reward_details_expiring_date, it)
            }
            RewardStatus.EXPIRED -> reward.endDate?.let {
                stringProvider.getFormattedString(StringResourceKey.reward_details_expired_date, it)
            }
            else -> null
        }
        // This flag decides whether the terms section uses static strings and whether the two
        // additional sections appear at all.
        val showAdditionalRewardContent = viewModelDependencies.appConfigurationProvider
            .loyaltyConfiguration.rewardsConfiguration.shouldShowAdditionalRewardContent

        // When true, the how-it-works text renders as skeleton. It is true only while loadState is
        // Loading or Initialized, so a Loaded screen shows real text.
        val isHydrated =
            loadState is LoadState.Loading || loadState is LoadState.Initialized

        // Until a reward is stored, the card is a loading placeholder regardless of loadState.
        val challengeCardViewState = if (reward == null) {
            ChallengeCardState.Loading
        } else {
            ChallengeCardState.Default(
                id = reward.internalId,
                imageViewState = SwiftlyImageViewState(
                    source = SwiftlyImageSource.Remote(reward.imageDetailsUrl),
                    size = TypeScale.XLarge,
                    padding = ImageContentMode.None,
                ),
                titleText = reward.displayName,
                descriptionText = reward.description,
                expired = reward.state == RewardStatus.EXPIRED,
                expirationText = rewardExpirationText,
                challengeRewardBadge = if (reward.source == RewardSource.CHALLENGE) {
                    // Only rewards whose source is CHALLENGE get the challenge badge; every other
                    // source gets none.
                    SwiftlyChallengeRewardBadgeViewState()
                } else {
                    null
                },
                // Store availability is only shown for rewards that can still be redeemed
                decorator = reward.storeAvailability
                    ?.takeIf {
                        // A decorator needs all of these: a non-null storeAvailability, store
                        // targeting enabled in configuration, and a status of AVAILABLE, ACTIVE or
                        // INSUFFICIENT_POINTS. For example, an EXPIRED reward with AVAILABLE store
                        // availability shows no decorator.
                        rewardsConfiguration.storeTargetedRewardsEnabled &&
                            (reward.state == RewardStatus.AVAILABLE || reward.state == RewardStatus.ACTIVE || reward.state == RewardStatus.INSUFFICIENT_POINTS)
                    }
                    ?.let { decorator ->
                        when (decorator) {
                            // AVAILABLE and UNAVAILABLE map to opposite decorator styles, each
                            // with its own label.
                            StoreAvailability.AVAILABLE -> SwiftlyDecoratorViewState(
                                style = SwiftlyDecoratorStyle.AvailableAtYourStore(
                                    stringProvider.getString(StringResourceKey.reward_store_available),
                                ),
                            )
                            StoreAvailability.UNAVAILABLE -> SwiftlyDecoratorViewState(
                                style = SwiftlyDecoratorStyle.NotAvailableAtYourStore(
                                    stringProvider.getString(StringResourceKey.reward_store_unavailable),
                                ),
                            )
                            // An unknown availability renders no decorator rather than guessing
                            // either label.
                            StoreAvailability.UNKNOWN -> null
                        }
                    },
            )
        }

        // The how-it-works section is always built, from fixed strings, with only its skeleton
        // flag depending on load state.
        val howItWorksSection =
            RewardDetailsContentSection(
                title = SwiftlyTextViewState(
                    text = stringProvider.getString(StringResourceKey.reward_details_how_it_works_title),
                    typography = SemanticTypography.TitleBold,
                    color = SemanticColor.LayoutOnSurface,
                    skeleton = isHydrated,
                ),
                description = SwiftlyTextViewState(
                    text = stringProvider.getString(StringResourceKey.reward_details_how_it_works_description),
                    typography = SemanticTypography.BodyRegular,
                    color = SemanticColor.LayoutOnSurface,
                    skeleton = isHydrated,
                ),
            )

        // The run block lets early returns pick among three outcomes: no section, the configured
        // static terms, or the reward's own terms.
        val termsAndConditionsSection = run {
            // Outside Loading and Loaded, for example in an error or initial state, the terms
            // section is omitted entirely.
            if (loadState !is LoadState.Loading && loadState !is LoadState.Loaded) {
                return@run null
            }

            // When additional content is enabled, the static terms strings win even if the reward
            // carries its own terms text.
            if (showAdditionalRewardContent) {
                return@run RewardDetailsContentSection(
                    title = SwiftlyTextViewState(
                        text = stringProvider.getString(StringResourceKey.reward_details_terms_and_conditions_title),
                        typography = SemanticTypography.TitleBold,
                        color = SemanticColor.LayoutOnSurface,
                        skeleton = isHydrated,
                    ),
                    description = SwiftlyTextViewState(
                        text = stringProvider.getString(StringResourceKey.reward_details_terms_and_conditions_description),
                        typography = SemanticTypography.BodyRegular,
                        color = SemanticColor.LayoutOnSurface,
                        skeleton = isHydrated,
                    ),
                )
            }

            // While Loading with no reward stored yet, the section is omitted rather than shown as
            // a skeleton.
            val reward = reward ?: return@run null
            // The comparison is true for both null and empty terms. null gives null != false,
            // which is true, and "" gives true != false, which is also true, so both return null.
            // Only a non-empty string gives false and continues. A string holding only spaces is
            // not empty and would be shown.
            if ((reward.termsAndConditions?.isEmpty() != false)) {
                return@run null
            }

            // In this branch isHydrated is true only during Loading, so the reward's terms appear
            // as skeleton until loading finishes.
            RewardDetailsContentSection(
                title = SwiftlyTextViewState(
                    text = stringProvider.getString(StringResourceKey.reward_details_terms_and_conditions_title),
                    typography = SemanticTypography.TitleBold,
                    color = SemanticColor.LayoutOnSurface,
                    skeleton = isHydrated,
                ),
                description = SwiftlyTextViewState(
                    text = reward.termsAndConditions,
                    typography = SemanticTypography.BodyRegular,
                    color = SemanticColor.LayoutOnSurface,
                    skeleton = isHydrated,
                ),
            )
        }

        // The additional sections need both the configuration flag and a Loading or Loaded state.
        // Here skeleton tracks Loading alone, not isHydrated.
        val additionalHowItWorksSection = if (
            showAdditionalRewardContent &&
            (loadState is LoadState.Loading || loadState is LoadState.Loaded)
        ) {
            // The builder's faqSection slot receives this section.
            RewardDetailsContentSection(
                title = SwiftlyTextViewState(
                    text = stringProvider.getString(StringResourceKey.reward_details_how_it_works_title_additional),
                    typography = SemanticTypography.TitleBold,
                    color = SemanticColor.LayoutOnSurface,
                    skeleton = loadState is LoadState.Loading,
                ),
                description = SwiftlyTextViewState(
                    text = stringProvider.getString(StringResourceKey.reward_details_how_it_works_description_additional),
                    typography = SemanticTypography.BodyRegular,
                    color = SemanticColor.LayoutOnSurface,
                    skeleton = loadState is LoadState.Loading,
                ),
            )
        } else {
            null
        }

        // Shown under the same condition as the additional how-it-works section. It reuses the
        // terms title but carries the additional description text.
        val additionalDetailsSection = if (
            showAdditionalRewardContent &&
            (loadState is LoadState.Loading || loadState is LoadState.Loaded)
        ) {
            RewardDetailsContentSection(
                title = SwiftlyTextViewState(
                    text = stringProvider.getString(StringResourceKey.reward_details_terms_and_conditions_title),
                    typography = SemanticTypography.TitleBold,
                    color = SemanticColor.LayoutOnSurface,
                    skeleton = loadState is LoadState.Loading,
                ),
                description = SwiftlyTextViewState(
                    text = stringProvider.getString(StringResourceKey.reward_details_terms_and_conditions_description_additional),
                    typography = SemanticTypography.BodyRegular,
                    color = SemanticColor.LayoutOnSurface,
                    skeleton = loadState is LoadState.Loading,
                ),
            )
        } else {
            null
        }

        // Branch order sets the priority: an in-flight activation beats an error, and an error
        // beats the reward's status. So a failed retry keeps showing the retry button until a new
        // activation starts.
        val callToActionButtonViewState = when {
            // The pending button has no onClick, so it cannot start another activation while one
            // is running.
            isActivateLoading -> SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Icon(
                    icon = SwiftlyButtonIcon(
                        icon = SemanticIcon.Pending,
                        orientation = ButtonIconPosition.Leading,
                    ),
                ),
                style = ButtonStyle.Primary,
                state = ButtonState.Loading,
                height = ButtonSize.Tall,
            )
            // The retry button is short, unlike every other variant. Its click goes through
            // OnActivateClicked, so the user confirms again before a new activate call.
            isActivateError -> SwiftlyButtonViewState(
                content = SwiftlyButtonContent.IconWithText(
                    icon = SwiftlyButtonIcon(
                        icon = SemanticIcon.Refresh,
                        orientation = ButtonIconPosition.Leading,
                    ),
                    text = stringProvider.getString(StringResourceKey.reward_cta_error),
                ),
                style = ButtonStyle.Primary,
                state = ButtonState.Failed,
                height = ButtonSize.Short,
                onClick = ::onActivateClicked,
            )
            else -> when (reward?.state) {
                // No reward yet, or an UNKNOWN status, shows a skeleton button with empty text and
                // no click handler. Because the when is used as an expression, any new
                // RewardStatus value needs its own branch here for the code to compile.
                null,
                RewardStatus.UNKNOWN,
                -> SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = stringProvider.getString(StringResourceKey.common_empty),
                    ),
                    style = ButtonStyle.Skeleton,
                    state = ButtonState.Active,
                    height = ButtonSize.Tall,
                )
                // ACTIVE, EXPIRED and USED all render as success-style buttons with a check icon
                // and no onClick, differing only in their label.
                RewardStatus.ACTIVE -> SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        icon = SwiftlyButtonIcon(
                            icon = SemanticIcon.Check,
                            orientation = ButtonIconPosition.Leading,
                        ),
                        text = stringProvider.getString(StringResourceKey.reward_cta_added),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Success,
                    height = ButtonSize.Tall,
                )
                RewardStatus.EXPIRED -> SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        icon = SwiftlyButtonIcon(
                            icon = SemanticIcon.Check,
                            orientation = ButtonIconPosition.Leading,
                        ),
                        text = stringProvider.getString(StringResourceKey.reward_cta_expired),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Success,
                    height = ButtonSize.Tall,
                )
                // Only AVAILABLE rewards get a clickable activate button. The point cost is
                // formatted by the shared number formatter and combined with the points label into
                // one formatted string.
                RewardStatus.AVAILABLE -> SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = stringProvider.getFormattedString(
                            StringResourceKey.reward_cta_available,
                            viewModelDependencies.formatters.numberFormatter.format(reward.pointCost),
                            stringProvider.getString(StringResourceKey.loyalty_card_points_label),
                        ),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Active,
                    height = ButtonSize.Tall,
                    onClick = ::onActivateClicked,
                )
                RewardStatus.USED -> SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        icon = SwiftlyButtonIcon(
                            icon = SemanticIcon.Check,
                            orientation = ButtonIconPosition.Leading,
                        ),
                        text = stringProvider.getString(StringResourceKey.reward_cta_used),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Success,
                    height = ButtonSize.Tall,
                )
                // A reward the user cannot yet afford shows its cost beside a lock icon. It is
                // inactive and has no click handler, so no activation can start from it.
                RewardStatus.INSUFFICIENT_POINTS -> SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        icon = SwiftlyButtonIcon(
                            icon = SemanticIcon.Lock,
                            orientation = ButtonIconPosition.Leading,
                        ),
                        text = stringProvider.getFormattedString(
                            StringResourceKey.reward_cta_locked,
                            viewModelDependencies.formatters.numberFormatter.format(reward.pointCost),
                            stringProvider.getString(StringResourceKey.loyalty_card_points_label),
                        ),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Inactive,
                    height = ButtonSize.Tall,
                )
            }
        }

        // The common view state is derived from both the view model and this model state, which is
        // how commonState flags such as appRatingVisible reach the screen next to the
        // reward-specific parts.
        return RewardDetailsCompositeViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(
                this@RewardDetailsViewModel,
                this,
                stringProvider,
            ),
            rewardCore = challengeCardViewState,
            howItWorksSection = howItWorksSection,
            termsSection = termsAndConditionsSection,
            faqSection = additionalHowItWorksSection,
            detailsSection = additionalDetailsSection,
            ctaButtonViewState = callToActionButtonViewState,
        )
    }
}
