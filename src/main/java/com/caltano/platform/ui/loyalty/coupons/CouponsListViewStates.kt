/*
 * Builds the view states for a coupon list screen from a CouponsListModelState: the sign-in or
 * sign-up dialog for anonymous users, a horizontal carousel or a vertical grid, and the headline
 * above either list. The model's display mode decides which list builder returns a value and which
 * returns null, so a caller can call both and render whichever result is non-null. Both list
 * builders check loading first, then an empty list, then a filled one, and all of them use one
 * shared headline builder. Headline text comes from a custom title when set, otherwise from the
 * display and fetch modes, and strings are looked up through the StringProvider on every call.
 */
package com.caltano.platform.ui.loyalty.coupons

import app.coupons.CouponsListModelState
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.framework.config.AnonymousDialogButtonOptions
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ComponentKind
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.componentCore.ControlState
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.ChipVariant

/**
 * Picks the dialog layout and button set from the configured option. Every variant uses the same
 * title, no description and the cancel button first, and that button calls the same callback as
 * onDismiss, so tapping it and dismissing the dialog behave the same.
 */
internal fun buildAnonymousDialogState(
    anonymousDialogButtonOptions: AnonymousDialogButtonOptions,
    stringProvider: StringProvider,
    onLoginDialogDismissed: () -> Unit,
    onSignUpDialogActionClicked: () -> Unit,
    onSignInDialogActionClicked: () -> Unit
): SwiftlyDialogViewState {
    // The when is a returned expression with no else branch, so the compiler requires every option
    // to be handled here and a new option fails compilation until a branch is added.
    return when (anonymousDialogButtonOptions) {
        AnonymousDialogButtonOptions.SignInOnly -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(stringProvider, onLoginDialogDismissed),
                    createSignInButton(stringProvider, onSignInDialogActionClicked),
                ),
                onDismiss = onLoginDialogDismissed,
            )
        }

        // A single combined button is wired to the sign-up callback, so
        // onSignInDialogActionClicked is never called in this branch.
        AnonymousDialogButtonOptions.SignUpAndSignInTogether -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(stringProvider, onLoginDialogDismissed),
                    createSignUpOrSignInButton(stringProvider, onSignUpDialogActionClicked),
                ),
                onDismiss = onLoginDialogDismissed
            )
        }

        // This is the only variant with three buttons, so it uses the vertical icon layout with
        // separate sign-up and sign-in actions.
        AnonymousDialogButtonOptions.SignUpAndSignInSeparate -> {
            SwiftlyDialogViewState.ModalWithIconVertical(
                icon = SemanticIcon.Account,
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(stringProvider, onLoginDialogDismissed),
                    createSignUpButton(stringProvider, onSignUpDialogActionClicked),
                    createSignInButton(stringProvider, onSignInDialogActionClicked),
                ),
                onDismiss = onLoginDialogDismissed
            )
        }

        AnonymousDialogButtonOptions.SignUpOnly -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(stringProvider, onLoginDialogDismissed),
                    createSignUpButton(stringProvider, onSignUpDialogActionClicked),
                ),
                onDismiss = onLoginDialogDismissed
            )
        }

        // Same buttons as SignUpAndSignInTogether, but with the icon and the vertical layout of
        // the separate variant.
        AnonymousDialogButtonOptions.SignUpAndSignInTogetherWithIcon -> {
            SwiftlyDialogViewState.ModalWithIconVertical(
                icon = SemanticIcon.Account,
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons = listOf(
                    createCancelButton(stringProvider, onLoginDialogDismissed),
                    createSignUpOrSignInButton(stringProvider, onSignUpDialogActionClicked)
                ),
                onDismiss = onLoginDialogDismissed
            )
        }
    }
}

/**
 * The button ids are fixed strings that differ per button kind, so each button in one dialog has a
 * distinct id.
 */
private fun createCancelButton(
    stringProvider: StringProvider,
    onLoginDialogDismissed: () -> Unit
) = ModalButtonViewState(
    id = "ModalButtonViewState.cancellation",
    actionLabel = stringProvider.getString(StringResourceKey.coupons_signin_dialog_not_now),
    onClick = onLoginDialogDismissed,
    role = DialogAction.CANCEL
)

/**
 * Sign-in, sign-up and combined buttons all use the CONFIRMATION role; only the cancel button is
 * CANCEL.
 */
private fun createSignInButton(
    stringProvider: StringProvider,
    onSignInDialogActionClicked: () -> Unit
) = ModalButtonViewState(
    id = "ModalButtonViewState.signin",
    actionLabel = stringProvider.getString(StringResourceKey.coupons_signin_dialog_signin),
    onClick = onSignInDialogActionClicked,
    role = DialogAction.CONFIRMATION
)

/**
 * Used by both "together" variants and routed to the sign-up callback, not the sign-in one.
 */
private fun createSignUpOrSignInButton(
    stringProvider: StringProvider,
    onSignUpDialogActionClicked: () -> Unit
) = ModalButtonViewState(
    id = "ModalButtonViewState.signupsignin",
    actionLabel = stringProvider.getString(StringResourceKey.coupons_signin_dialog_signup_or_signin),
    onClick = onSignUpDialogActionClicked,
    role = DialogAction.CONFIRMATION
)

private fun createSignUpButton(
    stringProvider: StringProvider,
    onSignUpDialogActionClicked: () -> Unit,
) = ModalButtonViewState(
    id = "ModalButtonViewState.signup",
    actionLabel = stringProvider.getString(StringResourceKey.coupons_signin_dialog_signup),
    onClick = onSignUpDialogActionClicked,
    role = DialogAction.CONFIRMATION
)

/**
 * True when an empty carousel should not be shown at all: an empty state config exists,
 * it disables the browse-category button and there are no coupons.
 */
internal fun CouponsListModelState.shouldHideEmptyCarousel(coupons: List<SwiftlyVCouponCardViewState>): Boolean {
    val config = emptyStateConfig
    return config != null && !config.showEmptyCarouselBrowseCategoryButton && coupons.isEmpty()
}

/**
 * Returns null when the display mode is not Carousel, or when shouldHideEmptyCarousel says an
 * empty carousel should be hidden.
 */
internal fun buildCarouselState(
    currentState: CouponsListModelState,
    stringProvider: StringProvider,
    coupons: List<SwiftlyVCouponCardViewState>,
    isLoading: Boolean,
    couponStyle: ComponentKind,
    onViewAllClicked: () -> Unit,
    onEmptyListAction: () -> Unit
): SwiftlyHorizontalListViewState? {
    return if (currentState.dataDisplayMode is CouponsListDataDisplayMode.Carousel) {
        when {
            // Loading is checked before the hide rule, so skeletons show even when the config
            // would hide an empty result; the ten placeholders get ids skeleton_coupon_0 through
            // skeleton_coupon_9.
            isLoading -> SwiftlyHorizontalListViewState.Coupons(
                isSkeleton = true,
                headlineViewState = SwiftlyHeadlineViewState.Skeleton(),
                adPlacementViewState = null,
                couponViewStates = List(10) { index ->
                    SwiftlyVCouponCardViewState.Skeleton(
                        id = "skeleton_coupon_$index",
                        style = couponStyle
                    )
                }
            )

            // For example, a config with the browse button disabled and an empty list lands in the
            // else branch below and returns null; the same config with three coupons still shows
            // them.
            !currentState.shouldHideEmptyCarousel(coupons) -> {
                when {
                    // The empty carousel keeps its headline and ad placement and adds a button
                    // that calls onEmptyListAction; isLoading is always false on this path.
                    coupons.isEmpty() -> SwiftlyHorizontalListViewState.Empty(
                        headlineViewState = buildHeadlineState(currentState, stringProvider, isLoading, onViewAllClicked),
                        adPlacementViewState = currentState.adPlacementViewState,
                        swiftlyButtonViewState = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(
                                text = stringProvider.getString(StringResourceKey.coupons_carousel_empty_state_button)
                            ),
                            style = ChipVariant.Primary,
                            state = AsyncStatus.Active,
                            height = CardHeight.Tall,
                            onClick = onEmptyListAction
                        )
                    )

                    else -> SwiftlyHorizontalListViewState.Coupons(
                        isSkeleton = false,
                        headlineViewState = buildHeadlineState(currentState, stringProvider, isLoading, onViewAllClicked),
                        adPlacementViewState = currentState.adPlacementViewState,
                        couponViewStates = coupons
                    )
                }
            }

            else -> null
        }
    } else {
        null
    }
}

/**
 * Grid counterpart of buildCarouselState: returns null unless the display mode is Grid, and has no
 * hide rule, so an empty grid is always rendered.
 */
internal fun buildVerticalListState(
    currentState: CouponsListModelState,
    isLoading: Boolean,
    couponStyle: ComponentKind,
    coupons: List<SwiftlyVCouponCardViewState>,
    stringProvider: StringProvider,
    onOrderingClicked: () -> Unit
): SwiftlyVerticalListViewState? {
    return if (currentState.dataDisplayMode is CouponsListDataDisplayMode.Grid) {
        when {
            // Four skeleton cards are used here instead of ten; their ids match the first four
            // carousel skeleton ids.
            isLoading -> SwiftlyVerticalListViewState.Coupons(
                isSkeleton = true,
                headlineViewState = SwiftlyHeadlineViewState.Skeleton(),
                couponsViewState = List(4) { index ->
                    SwiftlyVCouponCardViewState.Skeleton(
                        id = "skeleton_coupon_$index",
                        style = couponStyle
                    )
                },
                couponStyle = couponStyle
            )

            coupons.isEmpty() -> {
                // A grid empty view from the config wins; without a config, or when it has none,
                // an error icon with the no-coupons text is used.
                val emptyState = currentState.emptyStateConfig
                SwiftlyVerticalListViewState.Empty(
                    headlineViewState = buildHeadlineState(
                        currentState,
                        stringProvider,
                        isLoading,
                        onOrderingClicked
                    ),
                    emptyViewState = emptyState?.gridEmptyStateViewState ?: SwiftlyEmptyStateViewState(
                        icon = SemanticIcon.Error,
                        iconColor = SemanticColor.TextInputError,
                        text = stringProvider.getString(StringResourceKey.coupons_container_no_coupons)
                    )
                )
            }

            else -> {
                SwiftlyVerticalListViewState.Coupons(
                    headlineViewState = buildHeadlineState(currentState, stringProvider, isLoading, onOrderingClicked),
                    couponsViewState = coupons,
                    couponStyle = couponStyle,
                    isSkeleton = false
                )
            }
        }
    } else {
        null
    }
}

/**
 * Chooses the headline variant from the display mode and fetch mode, while resolveHeadlineText
 * supplies the title text.
 */
private fun buildHeadlineState(
    currentState: CouponsListModelState,
    stringProvider: StringProvider,
    isLoading: Boolean,
    onClick: () -> Unit
): SwiftlyHeadlineViewState {
    // The count comes from the model's own coupons list, not from the coupons passed to the list
    // builders, and a null list counts as zero.
    val couponsCount = currentState.coupons?.size ?: 0
    val text = resolveHeadlineText(currentState, stringProvider, couponsCount)

    return when (val displayMode = currentState.dataDisplayMode) {
        is CouponsListDataDisplayMode.Grid -> {
            when (currentState.dataFetchMode) {
                is CouponsListDataFetchMode.ByIds -> SwiftlyHeadlineViewState.Simple(title = text)

                else -> {
                    // The ordering chip appears only when the mode allows ordering and at least
                    // one coupon exists; for example, showOrdering true with 0 coupons gives a
                    // plain title. The list builders here call this only on non-loading paths, so
                    // the chip is Inactive there.
                    if (displayMode.showOrdering && couponsCount > 0) {
                        SwiftlyHeadlineViewState.WithFilterChip(
                            title = text,
                            chipState = if (isLoading) ControlState.Skeleton else ControlState.Inactive,
                            tapAction = { onClick() }
                        )
                    } else {
                        SwiftlyHeadlineViewState.Simple(title = text)
                    }
                }
            }
        }

        is CouponsListDataDisplayMode.Carousel -> {
            // Product-qualifying carousels get a plain title with no view-all action; every other
            // fetch mode gets a view-all headline that calls onClick.
            when (currentState.dataFetchMode) {
                is CouponsListDataFetchMode.ProductQualifying -> SwiftlyHeadlineViewState.Simple(title = text)

                else -> SwiftlyHeadlineViewState.ViewAll(
                    title = text,
                    tapAction = { onClick() }
                )
            }
        }

        // With no display mode yet, a skeleton headline is shown and the computed text is not
        // used.
        null -> SwiftlyHeadlineViewState.Skeleton()
    }
}

// Grid headlines include the coupon count; carousel headlines depend on the fetch mode.
private fun resolveHeadlineText(
    currentState: CouponsListModelState,
    stringProvider: StringProvider,
    couponsCount: Int
): String {
    // A non-null customHeadlineTitle replaces all mode-based text, including the grid count.
    return currentState.customHeadlineTitle ?: when (currentState.dataDisplayMode) {
        is CouponsListDataDisplayMode.Grid -> {
            // The safe cast turns every fetch mode other than ByState into null, so a ByIds grid
            // with 3 coupons gets the all-coupons text with count 3, the same as ByState with a
            // null state.
            when ((currentState.dataFetchMode as? CouponsListDataFetchMode.ByState)?.state) {
                null -> stringProvider.getStringWithCount(StringResourceKey.all_coupons_grid_headline_with_count, couponsCount)
                CouponsListState.UNCLAIMED -> stringProvider.getStringWithCount(StringResourceKey.unclaimed_coupons_grid_headline_with_count, couponsCount)
                CouponsListState.CLAIMED -> stringProvider.getStringWithCount(StringResourceKey.clipped_coupons_grid_headline_with_count, couponsCount)
                CouponsListState.REDEEMED -> stringProvider.getStringWithCount(StringResourceKey.redeemed_coupons_grid_headline_with_count, couponsCount)
            }
        }

        is CouponsListDataDisplayMode.Carousel,
        null -> {
            // A null display mode takes this branch too, so its text has no count; since
            // buildHeadlineState shows a skeleton in that case, this text only shows up when
            // another caller uses it.
            when (val mode = currentState.dataFetchMode) {
                is CouponsListDataFetchMode.ByState -> {
                    when (mode.state) {
                        null -> stringProvider.getString(StringResourceKey.all_coupons_grid_headline)
                        CouponsListState.UNCLAIMED -> stringProvider.getString(StringResourceKey.unclaimed_coupons_grid_headline)
                        CouponsListState.CLAIMED -> stringProvider.getString(StringResourceKey.clipped_coupons_grid_headline)
                        CouponsListState.REDEEMED -> stringProvider.getString(StringResourceKey.redeemed_coupons_grid_headline)
                    }
                }

                is CouponsListDataFetchMode.ProductQualifying -> stringProvider.getString(StringResourceKey.product_details_qualifying_coupons)
                is CouponsListDataFetchMode.ByIds,
                null -> stringProvider.getString(StringResourceKey.all_coupons_grid_headline)
            }
        }
    }
}
