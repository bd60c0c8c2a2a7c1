/*
 * Builds the view states for the challenge details screen: the challenge core card, the activate
 * button, the anonymous sign-in dialog and its buttons, the activation success toast, the featured
 * flag and the prize or progress section. The card and button builders are extensions on
 * ChallengeDetailsModelState. The card builder switches on the challenge status, and the button
 * builder switches on the separate challengeProgressStatus, so the two can be changed apart. Every
 * visible text is looked up through the StringProvider passed in, and click handling stays with
 * the caller through the lambdas, which are stored in the returned states. The file keeps no state
 * between calls.
 */
package challenge

import app.challenge2.progressFraction
import app.strings.StringProvider
import app.strings.StringResourceKey as StringResource
import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrizeType
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import com.caltano.platform.framework.config.AnonymousDialogButtonOptions
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.ChipVariant
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.FlagType
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyChallengeCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyDecoratorStyle
import com.caltano.platform.ui.componentCore.SwiftlyDecoratorViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarSizeType
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarTextPosition
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyStatusTagViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeRewardMessageViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeStatusStyle
import com.caltano.platform.ui.loyalty.challenges.model.ChallengeProgressStatus
import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import loyalty.challenge.ChallengeFlag
import loyalty.challenge.ChallengeItem
import store.StoreAvailability

/**
 * Maps the loaded model to one card variant per challenge status. It returns a skeleton while data
 * loads, and null when there is no challenge or its status is Unknown, so callers must treat null
 * as "show no card". The Available and Activated branches differ mainly in expiration text, status
 * tag and progress bar, and both carry the optional store decorator. Completed adds a success
 * subtitle and the prize section, while Expired and Disabled carry only the shared fields.
 * onCtaClick is used only by the Completed branch, through the prize message button.
 */
@Suppress("ComplexMethod")
fun ChallengeDetailsModelState.createChallengeCoreState(
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    showStoreAvailability: Boolean,
    onCtaClick: (challengeId: String, challengePrizeType: ChallengePrizeType?) -> Unit,
): SwiftlyChallengeCoreViewState? {
    // Loading is checked before the challenge, so a challenge already in the model is still
    // replaced by a skeleton during a reload.
    val isLoading = commonState.dataLoadState is LoadState.Loading
    if (isLoading) {
        return SwiftlyChallengeCoreViewState.Skeleton()
    } else if (challenge != null) {
        // Because this when is used as the return value, it must cover every ChallengeStatus, so
        // adding a status forces a new branch here.
        return when (challenge.status) {
            ChallengeStatus.Unknown -> null
            // A challenge not yet activated shows the days-left text for activation. That text may
            // be null, and the elvis turns it into an empty string because the view state needs a
            // non-null value.
            ChallengeStatus.Available -> SwiftlyChallengeCoreViewState.Content.NonActivated(
                id = challengeId,
                imageSource = SwiftlyImageSource.Remote(
                    urlString = challenge.imageDetailsUrl,
                    imageType = SwiftlyImageSource.ImageType.Generic
                ),
                brandName = challenge.brandName,
                challengeTitle = challenge.displayName,
                challengeDescription = challenge.subtitle,
                expirationText = challenge.activationDaysRemainingText ?: "",
                flag = challenge.flag.createFlagState(
                    stringProvider = stringProvider
                ),
                decorator = kotlin.run {
                    // The decorator is built only when showStoreAvailability is true. If it is
                    // false, takeIf yields null and the card has no decorator. If it is true, the
                    // value is mapped to a decorator as shown below.
                    challenge.storeAvailability
                        .takeIf { showStoreAvailability }
                        ?.let {
                            // Of the three availability values, only AVAILABLE and UNAVAILABLE
                            // produce a decorator, each with its own style and trailing text.
                            // UNKNOWN yields null, so nothing is shown when availability is not
                            // known.
                            when (it) {
                                StoreAvailability.AVAILABLE -> SwiftlyDecoratorViewState(
                                    style = SwiftlyDecoratorStyle.AvailableAtYourStore(
                                        trailingText = stringProvider.getString(StringResource.challenge_store_available)
                                    )
                                )

                                StoreAvailability.UNAVAILABLE -> SwiftlyDecoratorViewState(
                                    style = SwiftlyDecoratorStyle.NotAvailableAtYourStore(
                                        trailingText = stringProvider.getString(StringResource.challenge_store_unavailable)
                                    )
                                )

                                // With the flag on and availability UNKNOWN, the result is the
                                // same as with the flag off: no decorator.
                                StoreAvailability.UNKNOWN -> null
                            }

                        }
                },
            )

            // An activated challenge shows its end date inside a formatted prefix string, an
            // Active tag, and a thin progress bar with its text at the top trailing edge.
            ChallengeStatus.Activated -> SwiftlyChallengeCoreViewState.Content.Active(
                id = challengeId,
                imageSource = SwiftlyImageSource.Remote(
                    urlString = challenge.imageDetailsUrl,
                    imageType = SwiftlyImageSource.ImageType.Generic
                ),
                brandName = challenge.brandName,
                challengeTitle = challenge.displayName,
                challengeDescription = challenge.subtitle,
                expirationText = stringProvider.getFormattedString(
                    StringResource.challenge_core_activated_end_date_prefix,
                    challenge.endDateDisplay
                ),
                statusTag = SwiftlyStatusTagViewState.Active(
                    text = stringProvider.getString(StringResource.challenges_tag_active)
                ),
                progress = SwiftlyProgressBarViewState(
                    currentProgressText = stringProvider.getFormattedString(
                        StringResource.challenges_progress_text,
                        challenge.progress.progressDisplay,
                        challenge.progress.delimiter,
                        challenge.progress.totalDisplay,
                    ),
                    progress = challenge.progress.progressFraction(),
                    sizeType = SwiftlyProgressBarSizeType.Thin,
                    textPosition = SwiftlyProgressBarTextPosition.TopTrailing
                ),
                flag = challenge.flag.createFlagState(
                    stringProvider = stringProvider
                ),
                decorator = kotlin.run {
                    // This is the same store-availability mapping as in the NonActivated branch. A
                    // change to one copy must be made to the other so the two card states stay
                    // consistent.
                    challenge.storeAvailability
                        .takeIf { showStoreAvailability }
                        ?.let {
                            // AVAILABLE and UNAVAILABLE map to decorators, and UNKNOWN maps to
                            // null, the same as above.
                            when (it) {
                                // Available at the user's store: the positive decorator style with
                                // the available text.
                                StoreAvailability.AVAILABLE -> SwiftlyDecoratorViewState(
                                    style = SwiftlyDecoratorStyle.AvailableAtYourStore(
                                        trailingText = stringProvider.getString(StringResource.challenge_store_available)
                                    )
                                )

                                // Not available at the user's store: the negative decorator style
                                // with the unavailable text.
                                StoreAvailability.UNAVAILABLE -> SwiftlyDecoratorViewState(
                                    style = SwiftlyDecoratorStyle.NotAvailableAtYourStore(
                                        trailingText = stringProvider.getString(StringResource.challenge_store_unavailable)
                                    )
                                )

                                // Unknown availability shows no decorator, even when
                                // showStoreAvailability is true.
                                StoreAvailability.UNKNOWN -> null
                            }

                        }
                },
            )

            // A completed challenge shows the raw end date, a Complete tag, a check icon with
            // success texts, and a status section chosen by createPrizeStatusStyle. That section
            // is a prize message when a prize exists, and a progress bar otherwise.
            ChallengeStatus.Completed -> SwiftlyChallengeCoreViewState.Content.Complete(
                id = challengeId,
                imageSource = SwiftlyImageSource.Remote(
                    urlString = challenge.imageDetailsUrl,
                    imageType = SwiftlyImageSource.ImageType.Generic
                ),
                brandName = challenge.brandName,
                challengeTitle = challenge.displayName,
                challengeDescription = challenge.subtitle,
                expirationText = challenge.endDateDisplay,
                statusTag = SwiftlyStatusTagViewState.Complete(
                    text = stringProvider.getString(StringResource.challenges_tag_complete)
                ),
                subtitleIcon = SemanticIcon.Check,
                subtitleLabel = stringProvider.getString(StringResource.challenge_completed_success_title),
                subtitleMessage = stringProvider.getString(StringResource.challenge_completed_success_subtitle),
                flag = challenge.flag.createFlagState(
                    stringProvider = stringProvider
                ),
                challengeStatusStyle = createPrizeStatusStyle(
                    challenge = challenge,
                    stringProvider = stringProvider,
                    dateTimeFormatter = dateTimeFormatter,
                    onPrizeAction = onCtaClick
                )
            )

            // An expired challenge carries only the shared fields plus the raw end date. It has no
            // tag, progress or decorator.
            ChallengeStatus.Expired -> SwiftlyChallengeCoreViewState.Content.Expired(
                id = challengeId,
                imageSource = SwiftlyImageSource.Remote(
                    urlString = challenge.imageDetailsUrl,
                    imageType = SwiftlyImageSource.ImageType.Generic
                ),
                brandName = challenge.brandName,
                challengeTitle = challenge.displayName,
                challengeDescription = challenge.subtitle,
                expirationText = challenge.endDateDisplay,
                flag = challenge.flag.createFlagState(
                    stringProvider = stringProvider
                )
            )

            // A disabled challenge has the same shape as the expired one, only in a different card
            // variant.
            ChallengeStatus.Disabled -> SwiftlyChallengeCoreViewState.Content.Disabled(
                id = challengeId,
                imageSource = SwiftlyImageSource.Remote(
                    urlString = challenge.imageDetailsUrl,
                    imageType = SwiftlyImageSource.ImageType.Generic
                ),
                brandName = challenge.brandName,
                challengeTitle = challenge.displayName,
                challengeDescription = challenge.subtitle,
                expirationText = challenge.endDateDisplay,
                flag = challenge.flag.createFlagState(
                    stringProvider = stringProvider
                )
            )
        }
    } else {
        // Reached only when the model is not loading and has no challenge, so the caller renders
        // no card.
        return null
    }
}

/**
 * Chooses the activate button from challengeProgressStatus. Every button it builds is a tall
 * primary chip, and only the label and the AsyncStatus change. It returns null for any status not
 * listed, and the screen then shows no call to action.
 */
fun ChallengeDetailsModelState.createActivateButtonState(
    stringProvider: StringProvider,
): SwiftlyButtonViewState? {
    // An else branch closes this when, so a new ChallengeProgressStatus value falls through to
    // null unless it is added here.
    return when (challengeProgressStatus) {
        // ActivateAuthError shows the same active activate button as Available, so the user can
        // start activation again after an auth failure.
        ChallengeProgressStatus.Available, ChallengeProgressStatus.ActivateAuthError -> {
            SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(
                    text = stringProvider.getString(StringResource.challenges_activate_cta)
                ),
                style = ChipVariant.Primary,
                height = CardHeight.Tall,
                state = AsyncStatus.Active,
            )
        }

        // Expired uses the coupon expired label with the Failed status.
        ChallengeProgressStatus.Expired -> {
            SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(
                    text = stringProvider.getString(StringResource.coupon_cta_expired)
                ),
                style = ChipVariant.Primary,
                height = CardHeight.Tall,
                state = AsyncStatus.Failed,
            )
        }

        // Disabled keeps the activate label but sets the Inactive status.
        ChallengeProgressStatus.Disabled -> {
            SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(
                    text = stringProvider.getString(StringResource.challenges_activate_cta)
                ),
                style = ChipVariant.Primary,
                height = CardHeight.Tall,
                state = AsyncStatus.Inactive,
            )
        }

        // While activation is in progress, the label changes to the activating text with the same
        // Inactive status as Disabled.
        ChallengeProgressStatus.Activating -> {
            SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(
                    text = stringProvider.getString(StringResource.challenges_activating_cta)
                ),
                style = ChipVariant.Primary,
                height = CardHeight.Tall,
                state = AsyncStatus.Inactive,
            )
        }

        // A general activation error shows the error label with the Failed status. Unlike
        // ActivateAuthError, it does not reuse the activate label.
        ChallengeProgressStatus.ActivateError -> {
            SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(
                    text = stringProvider.getString(StringResource.challenges_activation_error_cta)
                ),
                style = ChipVariant.Primary,
                height = CardHeight.Tall,
                state = AsyncStatus.Failed,
            )
        }

        else -> {
            // Any other status has no call to action.
            null //no ctas
        }
    }
}

/**
 * Builds the sign-in prompt for an anonymous user, with buttons chosen by the configured option.
 * In every variant the title is the same, there is no description, the "not now" cancel button
 * comes first, and the dialog's own dismiss runs the same onDismissDialog as that button. The
 * dialog state holds these lambdas and invokes them later.
 */
fun ChallengeDetailsModelState.createAnonymousSignInDialog(
    stringProvider: StringProvider,
    anonymousDialogButtonOptions: AnonymousDialogButtonOptions,
    onSignUpDialogActionClicked: () -> Unit,
    onSignInDialogActionClicked: () -> Unit,
    onDismissDialog: () -> Unit,
): SwiftlyDialogViewState {
    // This when returns the dialog, so it must cover every AnonymousDialogButtonOptions value. A
    // new option will not compile until it gets a branch here.
    return when (anonymousDialogButtonOptions) {
        // Sign-in only: no icon, with cancel then sign in.
        AnonymousDialogButtonOptions.SignInOnly -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResource.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(
                        stringProvider = stringProvider,
                        onLoginDialogDismissed = onDismissDialog
                    ),
                    createSignInButton(
                        stringProvider = stringProvider,
                        onSignInDialogActionClicked = onSignInDialogActionClicked
                    )
                ),
                onDismiss = onDismissDialog
            )
        }

        // Separate sign-up and sign-in with an account icon, vertical layout and three buttons:
        // cancel, sign up, then sign in. This is the only variant that uses both the sign-up and
        // sign-in callbacks.
        AnonymousDialogButtonOptions.SignUpAndSignInSeparate -> {
            SwiftlyDialogViewState.ModalWithIconVertical(
                icon = SemanticIcon.Account,
                title = stringProvider.getString(StringResource.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(
                        stringProvider = stringProvider,
                        onLoginDialogDismissed = onDismissDialog
                    ),
                    createSignUpButton(
                        stringProvider = stringProvider,
                        onSignUpDialogActionClicked = onSignUpDialogActionClicked
                    ),
                    createSignInButton(
                        stringProvider = stringProvider,
                        onSignInDialogActionClicked = onSignInDialogActionClicked
                    )
                ),
                onDismiss = onDismissDialog
            )
        }

        // The combined variant has one button for both actions. That button is wired to
        // onSignUpDialogActionClicked, so onSignInDialogActionClicked is not used in this branch.
        AnonymousDialogButtonOptions.SignUpAndSignInTogether -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResource.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(
                        stringProvider = stringProvider,
                        onLoginDialogDismissed = onDismissDialog
                    ),
                    createSignUpOrSignInButton(
                        stringProvider = stringProvider,
                        onSignUpDialogActionClicked = onSignUpDialogActionClicked
                    )
                ),
                onDismiss = onDismissDialog
            )
        }

        // Same as the combined variant above, but shown with the account icon in the vertical
        // layout. Again only the sign-up callback is wired.
        AnonymousDialogButtonOptions.SignUpAndSignInTogetherWithIcon -> {
            SwiftlyDialogViewState.ModalWithIconVertical(
                icon = SemanticIcon.Account,
                title = stringProvider.getString(StringResource.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(
                        stringProvider = stringProvider,
                        onLoginDialogDismissed = onDismissDialog
                    ),
                    createSignUpOrSignInButton(
                        stringProvider = stringProvider,
                        onSignUpDialogActionClicked = onSignUpDialogActionClicked
                    )
                ),
                onDismiss = onDismissDialog
            )
        }

        // Sign-up only: no icon, with cancel then sign up. The sign-in callback is not used.
        AnonymousDialogButtonOptions.SignUpOnly -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResource.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(
                        stringProvider = stringProvider,
                        onLoginDialogDismissed = onDismissDialog
                    ),
                    createSignUpButton(
                        stringProvider = stringProvider,
                        onSignUpDialogActionClicked = onSignUpDialogActionClicked
                    )
                ),
                onDismiss = onDismissDialog
            )
        }
    }
}

/**
 * Builds the sign-in dialog button with a CONFIRMATION role. Its fixed id tells it apart from the
 * other modal buttons built below.
 */
fun createSignInButton(
    stringProvider: StringProvider,
    onSignInDialogActionClicked: () -> Unit,
): ModalButtonViewState {
    // The id string is a constant, so each dialog holds at most one button with this id.
    return ModalButtonViewState(
        id = "ModalButtonViewState.signin",
        actionLabel = stringProvider.getString(StringResource.coupons_signin_dialog_signin),
        onClick = onSignInDialogActionClicked,
        role = DialogAction.CONFIRMATION
    )
}

/**
 * Builds the "not now" button with the CANCEL role. Every dialog variant in
 * createAnonymousSignInDialog passes its dismiss handler here, so tapping it acts like dismissing
 * the dialog.
 */
fun createCancelButton(
    stringProvider: StringProvider,
    onLoginDialogDismissed: () -> Unit,
): ModalButtonViewState {
    // The cancel button's fixed id is different from the ids of the confirmation buttons.
    return ModalButtonViewState(
        id = "ModalButtonViewState.cancellation",
        actionLabel = stringProvider.getString(StringResource.coupons_signin_dialog_not_now),
        onClick = onLoginDialogDismissed,
        role = DialogAction.CANCEL
    )
}

/**
 * Builds a single button labelled for both sign-up and sign-in, with a CONFIRMATION role. Its
 * click goes to the sign-up callback passed in.
 */
fun createSignUpOrSignInButton(
    stringProvider: StringProvider,
    onSignUpDialogActionClicked: () -> Unit,
): ModalButtonViewState {
    // This id is different from the separate sign-in and sign-up ids, so the combined button can
    // be told apart from them.
    return ModalButtonViewState(
        id = "ModalButtonViewState.signupsignin",
        actionLabel = stringProvider.getString(StringResource.coupons_signin_dialog_signup_or_signin),
        onClick = onSignUpDialogActionClicked,
        role = DialogAction.CONFIRMATION
    )
}

/**
 * Builds the sign-up button with a CONFIRMATION role. It is used in the separate and sign-up-only
 * dialog variants.
 */
fun createSignUpButton(
    stringProvider: StringProvider,
    onSignUpDialogActionClicked: () -> Unit,
): ModalButtonViewState {
    // The fixed id for the standalone sign-up button.
    return ModalButtonViewState(
        id = "ModalButtonViewState.signup",
        actionLabel = stringProvider.getString(StringResource.coupons_signin_dialog_signup),
        onClick = onSignUpDialogActionClicked,
        role = DialogAction.CONFIRMATION
    )
}

/**
 * Builds the success toast shown after activation. It has only a fixed title string.
 */
fun createActivationSuccessToast(
    stringProvider: StringProvider,
): ToastAlertViewState {
    // Only the title is set on the success toast.
    return ToastAlertViewState.Success(
        title = stringProvider.getString(StringResource.challenge_activation_alert_success_title),
    )
}

/**
 * Turns a challenge flag into the flag shown on the card. It reuses the coupon featured text and
 * style with the product core corner radius. It is called by every content branch of
 * createChallengeCoreState.
 */
private fun ChallengeFlag.createFlagState(
    stringProvider: StringProvider,
): SwiftlyFlagViewState? {
    // This when is the return value, so each ChallengeFlag value needs a branch.
    return when (this) {
        // Featured is the only flag that produces a visible flag state.
        ChallengeFlag.Featured -> {
            SwiftlyFlagViewState(
                text = stringProvider.getString(StringResource.coupon_flag_featured),
                style = FlagType.CouponFeatured,
                radiusConfiguration = ProductLayout.ProductCore
            )
        }

        // Unknown produces no flag, so the card shows none.
        ChallengeFlag.Unknown -> null
    }
}

/**
 * Builds the status section of a completed card. A challenge with a prize gets a success message
 * with a call to action, and one without a prize falls back to a thin progress bar built the same
 * way as on the Active card.
 */
private fun createPrizeStatusStyle(
    challenge: ChallengeItem,
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    onPrizeAction: (String, ChallengePrizeType) -> Unit,
): SwiftlyChallengeStatusStyle {
    // The elvis below applies only when challengePrize is null, because the let block always
    // returns a PrizeMessage.
    return challenge.challengePrize?.let { challengePrize ->
        lateinit var mainMessage: String
        // These locals are lateinit because they are filled inside the when. Each of the two prize
        // branches assigns all four before PrizeMessage reads them.
        lateinit var expirationMessage: String
        // buttonText holds the label of the prize call to action, assigned in each prize branch.
        lateinit var buttonText: String
        // id holds the prize's id, not the challenge id. This is what the call to action passes
        // back.
        lateinit var id: String
        // POINTS and REWARD use parallel string resources for title, subtitle and call to action.
        // Apart from those strings, the two branches do the same work.
        when (challengePrize.type) {
            // Points prize: the points-issued texts.
            ChallengePrizeType.POINTS -> {
                // The title for the points-issued message.
                mainMessage = stringProvider.getString(StringResource.challenge_core_completed_points_issued_title)
                // The subtitle gets the formatted expiration date as its argument.
                expirationMessage = stringProvider.getFormattedString(
                    StringResource.challenge_core_completed_points_issued_subtitle,
                    challengePrize.expirationDate?.date?.let {
                        // Formats the date with the expiration date pattern of the injected
                        // formatter.
                        dateTimeFormatter.format(
                            it, DateFormat.ExpirationDate
                        )
                    } ?: ""
                )
                // The label of the points call to action.
                buttonText = stringProvider.getString(StringResource.challenge_core_completed_points_issued_cta)
                // The prize id is kept for the click callback.
                id = challengePrize.id
            }

            // Reward prize: the same steps with the reward-issued texts.
            ChallengePrizeType.REWARD -> {
                // The title for the reward-issued message.
                mainMessage = stringProvider.getString(StringResource.challenge_core_completed_reward_issued_title)
                // This is built the same way as the points subtitle, with an empty string when
                // there is no date.
                expirationMessage = stringProvider.getFormattedString(
                    StringResource.challenge_core_completed_reward_issued_subtitle,
                    challengePrize.expirationDate?.date?.let {
                        // Uses the same ExpirationDate pattern as the points branch.
                        dateTimeFormatter.format(
                            it, DateFormat.ExpirationDate
                        )
                    } ?: ""
                )
                // The label of the reward call to action.
                buttonText = stringProvider.getString(StringResource.challenge_core_completed_reward_issued_cta)
                // The prize id is stored for the callback, the same as in the points branch.
                id = challengePrize.id
            }
        }
        // The message's own id is the challenge id, while the click passes the prize id together
        // with the prize type to onPrizeAction.
        SwiftlyChallengeStatusStyle.PrizeMessage(
            prizeMessage = SwiftlyChallengeRewardMessageViewState.Success(
                id = challenge.challengeId,
                message = mainMessage,
                expiration = expirationMessage,
                buttonText = buttonText,
                onCtaClick = {
                    onPrizeAction(id, challengePrize.type)
                }
            )
        )
    }
        ?: SwiftlyChallengeStatusStyle.ProgressBar(
            progress = SwiftlyProgressBarViewState(
                currentProgressText = stringProvider.getFormattedString(
                    StringResource.challenges_progress_text,
                    challenge.progress.progressDisplay,
                    challenge.progress.delimiter,
                    challenge.progress.totalDisplay,
                ),
                progress = challenge.progress.progressFraction(),
                sizeType = SwiftlyProgressBarSizeType.Thin,
                textPosition = SwiftlyProgressBarTextPosition.TopTrailing
            )
        )
}
