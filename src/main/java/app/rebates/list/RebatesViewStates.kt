/*
 * Builds the UI view states for a rebates list screen from a RebatesListModelState and a list of
 * already-built coupon cards. createCarouselState and createGridState each return null unless the
 * state's display mode matches their layout, so a caller can call both and get at most one
 * non-null result. Each of them first checks loading, then emptiness, then builds the populated
 * list. Both share createHeadline and resolveHeadlineText for the headline.
 * createAnonymousDialogState separately maps a button-layout option to a sign-in dialog assembled
 * from the private button factories.
 */
package app.rebates.list

import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.framework.config.AnonymousDialogButtonOptions
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.CouponCardStyle
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataDisplayMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListState

/**
 * Every dialog variant built below puts this button first in its list, and its role is
 * DialogAction.CANCEL. It reuses the dialog's not-now label and the same dismiss callback the
 * dialog's onDismiss uses.
 */
private fun createCancelButton(
    stringProvider: StringProvider,
    action: () -> Unit,
) = ModalButtonViewState(
    id = "ModalButtonViewState.cancellation",
    actionLabel = stringProvider.getString(StringResourceKey.coupons_signin_dialog_not_now),
    onClick = action,
    role = DialogAction.CANCEL,
)

/**
 * Checks in a fixed order: not carousel mode gives null, loading gives skeletons, a configured
 * hidden empty carousel gives null, no rebates gives the Empty state, and anything else gives
 * Coupons. The rebates list is only read after loading has finished.
 */
fun createCarouselState(
    currentState: RebatesListModelState,
    stringProvider: StringProvider,
    rebates: List<SwiftlyVCouponCardViewState>,
    isLoading: Boolean,
    couponStyle: CouponCardStyle,
    onViewAllClicked: () -> Unit,
    onEmptyListAction: () -> Unit,
    isAutomationReady: Boolean,
    isHeadlineVisible: RebatesListState?,
): SwiftlyHorizontalListViewState? {
    // Only the Carousel display mode produces a state here, so in Grid mode this returns null and
    // createGridState supplies the UI.
    val isCarousel = currentState.dataDisplayMode is RebatesListDataDisplayMode.Carousel
    return when {
        isCarousel -> {
            when {
                // While loading, the real rebates are ignored and a fixed skeleton headline and
                // placeholder cards are shown, so the layout does not depend on what has arrived
                // yet.
                isLoading ->
                    SwiftlyHorizontalListViewState.Coupons(
                        isSkeleton = isLoading,
                        headlineViewState = SwiftlyHeadlineViewState.Skeleton(),
                        adPlacementViewState = null,
                        couponViewStates =
                            buildList {
                                // Ten placeholders get ids skeleton_coupon_0 through
                                // skeleton_coupon_9, which keeps ids unique within the list; the
                                // grid builds only four with the same id scheme.
                                repeat(10) {
                                    add(
                                        SwiftlyVCouponCardViewState.Skeleton(
                                            id = "skeleton_coupon_$it",
                                            style = couponStyle,
                                        ),
                                    )
                                }
                            },
                    )
                else -> {
                    // This must run before the isEmpty branch below, or an empty list would always
                    // render the Empty state. For example, with a config whose
                    // showEmptyCarouselBrowseCategoryButton is false and zero rebates, the whole
                    // carousel is null. With no config at all, zero rebates fall through to the
                    // Empty state instead.
                    if (currentState.shouldShowEmptyCarousel(rebates)) return null
                    // Reached with zero rebates only when there is no empty-state config or the
                    // config asks for the browse button.
                    if (rebates.isEmpty()) {
                        // couponsSize is 0 here, so createHeadline returns a Simple headline
                        // whether or not the view-all callback survives the takeIf.
                        val headline =
                            createHeadline(
                                currentState,
                                stringProvider,
                                rebates.size,
                                isLoading,
                                isHeadlineVisible,
                                onViewAllClicked.takeIf { currentState.dataFetchMode !is RebatesListDataFetchMode.ProductQualifying },
                            )
                        // The ad placement comes straight from the model state, so an empty
                        // carousel can still show an ad next to the button.
                        val adPlacement = currentState.adPlacementViewState
                        // The empty carousel's only call to action is this tall primary button,
                        // which invokes onEmptyListAction.
                        val button =
                            SwiftlyButtonViewState(
                                content =
                                    SwiftlyButtonContent.Text(
                                        stringProvider.getString(
                                            StringResourceKey.coupons_carousel_empty_state_button,
                                        ),
                                    ),
                                style = ButtonStyle.Primary,
                                state = ButtonState.Active,
                                height = ButtonSize.Tall,
                                onClick = onEmptyListAction,
                            )
                        // The Empty state carries no coupon list and no skeleton flag, only the
                        // headline, the ad placement and the button.
                        SwiftlyHorizontalListViewState.Empty(
                            headlineViewState = headline,
                            adPlacementViewState = adPlacement,
                            swiftlyButtonViewState = button,
                        )
                    } else {
                        // In ProductQualifying fetch mode, takeIf yields null and the headline is
                        // Simple. Otherwise, with one or more rebates, it is a ViewAll headline
                        // that calls onViewAllClicked.
                        val headline =
                            createHeadline(
                                currentState,
                                stringProvider,
                                rebates.size,
                                isLoading,
                                isHeadlineVisible,
                                onViewAllClicked.takeIf { currentState.dataFetchMode !is RebatesListDataFetchMode.ProductQualifying },
                            )
                        val adPlacement = currentState.adPlacementViewState
                        // isLoading is always false in this branch because loading was handled
                        // first, so isSkeleton ends up false.
                        SwiftlyHorizontalListViewState.Coupons(
                            headlineViewState = headline,
                            isSkeleton = isLoading,
                            couponViewStates = rebates,
                            adPlacementViewState = adPlacement,
                        )
                    }
                }
            }
        }

        // Not in carousel mode
        else -> null
    }
}

/**
 * All variants share the same title, a null description, the cancel button in first place, and
 * onLoginDialogDismissed as onDismiss. They differ only in whether they show an icon and in which
 * action buttons follow. The when is used as an expression with no else branch, so it must cover
 * every option.
 */
internal fun createAnonymousDialogState(
    anonymousDialogButtonOptions: AnonymousDialogButtonOptions,
    stringProvider: StringProvider,
    onLoginDialogDismissed: () -> Unit,
    onSignUpDialogActionClicked: () -> Unit,
    onSignInDialogActionClicked: () -> Unit,
): SwiftlyDialogViewState =
    when (anonymousDialogButtonOptions) {
        // Only this variant shows separate sign-up and sign-in buttons, giving three buttons in
        // total under an account icon.
        AnonymousDialogButtonOptions.SignUpAndSignInSeparate -> {
            SwiftlyDialogViewState.ModalWithIconVertical(
                icon = SemanticIcon.Account,
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons =
                    listOf(
                        createCancelButton(stringProvider, onLoginDialogDismissed),
                        createSignUpButton(stringProvider, onSignUpDialogActionClicked),
                        createSignInButton(stringProvider, onSignInDialogActionClicked),
                    ),
                onDismiss = onLoginDialogDismissed,
            )
        }

        // onSignInDialogActionClicked is never attached in this variant.
        AnonymousDialogButtonOptions.SignUpOnly -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons =
                    listOf(
                        createCancelButton(stringProvider, onLoginDialogDismissed),
                        createSignUpButton(stringProvider, onSignUpDialogActionClicked),
                    ),
                onDismiss = onLoginDialogDismissed,
            )
        }

        // onSignUpDialogActionClicked is never attached in this variant.
        AnonymousDialogButtonOptions.SignInOnly -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons =
                    listOf(
                        createCancelButton(stringProvider, onLoginDialogDismissed),
                        createSignInButton(stringProvider, onSignInDialogActionClicked),
                    ),
                onDismiss = onLoginDialogDismissed,
            )
        }

        // The single combined button calls onSignUpDialogActionClicked, so
        // onSignInDialogActionClicked goes unused here.
        AnonymousDialogButtonOptions.SignUpAndSignInTogether -> {
            SwiftlyDialogViewState.ModalNoIcon(
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons =
                    listOf(
                        createCancelButton(stringProvider, onLoginDialogDismissed),
                        createSignUpOrSignInButton(stringProvider, onSignUpDialogActionClicked),
                    ),
                onDismiss = onLoginDialogDismissed,
            )
        }

        // Same buttons and callbacks as SignUpAndSignInTogether, but uses the vertical layout with
        // an account icon.
        AnonymousDialogButtonOptions.SignUpAndSignInTogetherWithIcon -> {
            SwiftlyDialogViewState.ModalWithIconVertical(
                icon = SemanticIcon.Account,
                title = stringProvider.getString(StringResourceKey.coupons_signin_dialog_title),
                description = null,
                buttons =
                    listOf(
                        createCancelButton(stringProvider, onLoginDialogDismissed),
                        createSignUpOrSignInButton(stringProvider, onSignUpDialogActionClicked),
                    ),
                onDismiss = onLoginDialogDismissed,
            )
        }
    }

/**
 * Each button factory uses its own fixed id and a CONFIRMATION role, so the buttons inside one
 * dialog never share an id.
 */
private fun createSignInButton(
    stringProvider: StringProvider,
    action: () -> Unit,
) = ModalButtonViewState(
    id = "ModalButtonViewState.signin",
    actionLabel = stringProvider.getString(StringResourceKey.coupons_signin_dialog_signin),
    onClick = action,
    role = DialogAction.CONFIRMATION,
)

/**
 * Uses the combined sign-up-or-sign-in label for a single confirmation action.
 */
private fun createSignUpOrSignInButton(
    stringProvider: StringProvider,
    action: () -> Unit,
) = ModalButtonViewState(
    id = "ModalButtonViewState.signupsignin",
    actionLabel = stringProvider.getString(StringResourceKey.coupons_signin_dialog_signup_or_signin),
    onClick = action,
    role = DialogAction.CONFIRMATION,
)

/**
 * Uses the sign-up label with the confirmation role.
 */
private fun createSignUpButton(
    stringProvider: StringProvider,
    action: () -> Unit,
) = ModalButtonViewState(
    id = "ModalButtonViewState.signup",
    actionLabel = stringProvider.getString(StringResourceKey.coupons_signin_dialog_signup),
    onClick = action,
    role = DialogAction.CONFIRMATION,
)

/**
 * The result depends on three inputs. Loading gives a Skeleton, a null callback or a count of zero
 * or below gives a Simple headline, and anything else gives a ViewAll headline. For example, 5
 * rebates with a callback give ViewAll, while 0 rebates with a callback give Simple. The grid
 * always passes a null callback, so it never gets ViewAll.
 */
private fun createHeadline(
    currentState: RebatesListModelState,
    stringProvider: StringProvider,
    couponsSize: Int,
    isLoading: Boolean,
    isHeadlineVisible: RebatesListState?,
    onViewAllItemsClicked: (() -> Unit)?,
): SwiftlyHeadlineViewState =
    when {
        isLoading -> SwiftlyHeadlineViewState.Skeleton()
        // Both non-skeleton branches build the same title text; only the tap action differs.
        onViewAllItemsClicked == null || couponsSize <= 0 ->
            SwiftlyHeadlineViewState.Simple(
                title =
                    resolveHeadlineText(
                        currentState = currentState,
                        stringProvider = stringProvider,
                        couponsSize = couponsSize,
                        isHeadlineVisible = isHeadlineVisible,
                    ),
            )
        else ->
            SwiftlyHeadlineViewState.ViewAll(
                title =
                    resolveHeadlineText(
                        currentState = currentState,
                        stringProvider = stringProvider,
                        couponsSize = couponsSize,
                        isHeadlineVisible = isHeadlineVisible,
                    ),
                tapAction = { onViewAllItemsClicked() },
            )
    }

/**
 * Picks the title by precedence. customHeadlineTitle wins over everything. Next, ProductQualifying
 * mode uses a fixed string with no count. After that, the CLAIMED and REDEEMED states and the
 * default case each use a plural string filled with couponsSize.
 */
private fun resolveHeadlineText(
    currentState: RebatesListModelState,
    stringProvider: StringProvider,
    couponsSize: Int,
    isHeadlineVisible: RebatesListState?,
): String {
    val customHeadline: String? = currentState.customHeadlineTitle

    return customHeadline ?: when {
        // The qualifying-rebates title ignores couponsSize entirely.
        currentState.dataFetchMode is RebatesListDataFetchMode.ProductQualifying -> {
            stringProvider.getString(StringResourceKey.product_details_qualifying_rebates)
        }

        // A null isHeadlineVisible matches neither this nor the REDEEMED case and uses the default
        // plural.
        isHeadlineVisible == RebatesListState.CLAIMED -> {
            stringProvider.getPlural(
                StringResourceKey.all_rebates_clipped_grid_headline_with_count,
                couponsSize,
            )
        }

        // For example, a null custom title with REDEEMED and 3 rebates gives the redeemed plural
        // for a count of 3.
        isHeadlineVisible == RebatesListState.REDEEMED -> {
            stringProvider.getPlural(
                StringResourceKey.all_rebates_redeemed_grid_headline_with_count,
                couponsSize,
            )
        }

        else -> {
            stringProvider.getPlural(
                StringResourceKey.all_rebates_grid_headline_with_count,
                couponsSize,
            )
        }
    }
}

/**
 * The list is considered empty when:
 *  - Config exists AND
 *  - Carousel doesn't contain the "Browse this category" button AND
 *  - There are no coupons to show
 */
fun RebatesListModelState.shouldShowEmptyCarousel(
    coupons: List<SwiftlyVCouponCardViewState>,
): Boolean {
    // Copying the property into a local val lets the null check below smart-cast it, so the flag
    // can be read without a safe call.
    val emptyStateConfig = emptyStateConfig
    // All three conditions must hold. A missing config or a config that wants the browse button
    // leaves the empty carousel visible.
    return emptyStateConfig != null &&
        !emptyStateConfig.showEmptyCarouselBrowseCategoryButton &&
        coupons.isEmpty()
}

/**
 * Mirrors createCarouselState for Grid mode, with differences. It shows 4 skeleton cards instead
 * of 10, never hides itself when empty, and never passes a view-all callback. An empty list always
 * produces the Empty state, regardless of showEmptyCarouselBrowseCategoryButton.
 */
fun createGridState(
    currentState: RebatesListModelState,
    isLoading: Boolean,
    couponStyle: CouponCardStyle,
    rebates: List<SwiftlyVCouponCardViewState>,
    stringProvider: StringProvider,
    isAutomationReady: Boolean,
    isHeadlineVisible: RebatesListState?,
): SwiftlyVerticalListViewState? {
    // Any display mode other than Grid returns null.
    val matchDataDisplayMode = currentState.dataDisplayMode is RebatesListDataDisplayMode.Grid
    return if (matchDataDisplayMode) {
        when {
            isLoading ->
                SwiftlyVerticalListViewState.Coupons(
                    headlineViewState = SwiftlyHeadlineViewState.Skeleton(),
                    couponsViewState =
                        buildList {
                            // Only four placeholders are built, with ids skeleton_coupon_0 to
                            // skeleton_coupon_3.
                            repeat(4) {
                                add(
                                    SwiftlyVCouponCardViewState.Skeleton(
                                        id = "skeleton_coupon_$it",
                                        style = couponStyle,
                                    ),
                                )
                            }
                        },
                    couponStyle = couponStyle,
                    isSkeleton = isLoading,
                )
            // With zero rebates and a null callback, the headline comes out Simple with a count of
            // 0. The empty view is taken from the config's gridEmptyStateViewState when there is
            // one, and otherwise falls back to a basket icon with the rebates empty text.
            rebates.isEmpty() -> {
                val emptyStateConfig = currentState.emptyStateConfig
                SwiftlyVerticalListViewState.Empty(
                    headlineViewState =
                        createHeadline(
                            currentState = currentState,
                            stringProvider = stringProvider,
                            couponsSize = rebates.size,
                            isLoading = isLoading,
                            isHeadlineVisible = isHeadlineVisible,
                            onViewAllItemsClicked = null,
                        ),
                    emptyViewState =
                        emptyStateConfig?.gridEmptyStateViewState
                            ?: SwiftlyEmptyStateViewState(
                                icon = SemanticIcon.Basket,
                                iconColor = SemanticColor.TextInputError,
                                text = stringProvider.getString(StringResourceKey.vertical_list_rebates_empty_state),
                            ),
                )
            }
            else -> {
                // isSkeleton is false here because the loading case was matched first.
                SwiftlyVerticalListViewState.Coupons(
                    headlineViewState =
                        createHeadline(
                            currentState = currentState,
                            stringProvider = stringProvider,
                            couponsSize = rebates.size,
                            isLoading = isLoading,
                            isHeadlineVisible = isHeadlineVisible,
                            onViewAllItemsClicked = null,
                        ),
                    couponsViewState = rebates,
                    couponStyle = couponStyle,
                    isSkeleton = isLoading,
                )
            }
        }
    } else {
        // Not in grid mode
        null
    }
}
