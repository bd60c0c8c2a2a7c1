/*
 * Runs the coupon or rebate details modal. On creation it loads the offer and its qualifying
 * products in parallel, stores the offer in the model state and hands the products to a product
 * component view model it creates. A CTA tap clips through clipOffer, logs success, shows a
 * post-clipping sheet or a toast, and reloads; a failure is stored as clipError. The other
 * handlers navigate to contact support, sign in, sign up, scan or the terms link, or clear dialog
 * flags in the state. Work runs in dependencies.viewModelScope, and uiState is re-read after
 * suspension points.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import app.analytics.events.CouponClipSuccess
import analytics.RebateClipSuccess
import api.ApiError
import com.caltano.platform.framework.mvi.BaseModalScreenViewModel
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import config.RebateCtaStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import mapping.toClippableOffer
import mapping.toOffer
import product.ui.state.ProductsListAction
import app.strings.StringResourceKey as PlatformStrings
import app.coupons.details.CouponDetailsModelState

/**
 * The state starts from the arguments only. The offer, dialog flags and errors are filled in later
 * through updateState.
 */
class CouponDetailsViewModel(
    private val dependencies: CouponDetailsViewModelDeps,
    private val args: CouponDetailsArgs,
    coroutineScope: CoroutineScope
) : BaseModalScreenViewModel<CouponDetailsModelState>(
    initialState = CouponDetailsModelState(
        couponId = args.couponId,
        params = args.params,
        isRebate = args.isRebate,
    ),
    dependencies = dependencies,
    coroutineScope = coroutineScope
) {
    /**
     * These properties are declared before init, so the product component and both interactors
     * exist when loadOffer first runs.
     */
    private val productComponentViewModel = dependencies.productComponentContract.create(dependencies.viewModelScope)

    private val rebatesInteractor = dependencies.rebatesInteractorContract.create()
    private val loyaltyConfiguration = dependencies.config

    private val couponInteractor = dependencies.couponInteractorContract.create()

    /**
     * Loading starts as soon as the view model is built, in viewModelScope.
     */
    init {
        dependencies.viewModelScope.launch {
            loadOffer()
        }
    }

    fun getProductComponentViewModel() = productComponentViewModel

    // Fetches the offer and its products in parallel, then publishes both.
    private suspend fun loadOffer() {
        // Products and offer load concurrently, and products are awaited first. A failed product
        // fetch gives null, which is passed on as an empty list. Products reach the component only
        // when the offer succeeds; a failed offer leaves the state untouched.
        coroutineScope {
            val productsRepository = dependencies.productsRepository
            val products = async {
                if (uiState.isRebate) {
                    productsRepository.getRebateProducts(uiState.couponId, uiState.store?.id)
                } else {
                    productsRepository.getCouponProducts(uiState.couponId, uiState.store?.id)
                }
            }
            // Rebates are mapped to a clippable offer with the formatter and the configured expiry
            // format; coupons are mapped with toOffer.
            val offer = if (uiState.isRebate) {
                async {
                    rebatesInteractor.getRebate(uiState.couponId).map {
                        it.toClippableOffer(
                            false,
                            dependencies.formatter.getFormatter(),
                            loyaltyConfiguration.rebatesConfiguration.expiryDateFormat
                        )
                    }
                }
            } else {
                async {
                    couponInteractor.getCoupon(uiState.couponId).map { it.toOffer() }
                }
            }
            val productList = products.await().getOrNull()
            offer.await().onSuccess { clippableOffer ->
                updateState {
                    copy(offer = clippableOffer)
                }
                getProductComponentViewModel().onAction(ProductsListAction.OnProductsLoaded(productList ?: emptyList()))
            }
        }
    }

    private fun onCtaButtonClick() {
        // The state is captured before launching, so clipOffer and handleClipError use the state
        // at tap time. The success event reads uiState again.
        val state = uiState
        dependencies.viewModelScope.launch {
            clipOffer(state)
                .onSuccess {
                    dependencies.analyticsLogger.logEvent(
                        if (state.isRebate) {
                            RebateClipSuccess(
                                uiState.couponId,
                                uiState.offer?.displayValue,
                                uiState.offer?.summary,
                                uiState.offer?.description
                            )
                        } else {
                            CouponClipSuccess(uiState.couponId, uiState.params["brandLandingPageId"])
                        }
                    )
                    // With the post-clipping sheet enabled, only ClipOnly shows it, and only while
                    // the seen flag is false; the flag is then set, so later clips skip the sheet.
                    // Other styles show nothing in that case. With the sheet disabled, a success
                    // toast appears.
                    if (loyaltyConfiguration.rebatesConfiguration.showPostClippingSheet) {
                        if (loyaltyConfiguration.rebatesConfiguration.rebateCtaStyle == RebateCtaStyle.ClipOnly) {
                            updateState {
                                copy(
                                    isCouponClippedDialogVisible = !rebatesInteractor.isPostClippingSheetSeen() &&
                                        loyaltyConfiguration.rebatesConfiguration.showPostClippingSheet
                                )
                            }
                            rebatesInteractor.setPostClippingSheetSeen(true)
                        }
                    } else {
                        showToastAlert(
                            ToastAlertViewState.SuccessState(
                                dependencies.textProvider.getString(PlatformStrings.coupon_clipped_success_confirmation_toast)
                            )
                        )
                    }
                    // Reloads after a successful clip to refresh the offer.
                    loadOffer()
                }
                .onFailure { error ->
                    handleClipError(state, error)
                }
        }
    }

    /**
     * Returns the interactor's result so the caller can branch on success or failure.
     */
    private suspend fun clipOffer(state: CouponDetailsModelState) =
        if (state.isRebate) {
            rebatesInteractor.clipRebate(state.couponId)
        } else {
            couponInteractor.clipCoupon(state.couponId)
        }

    private fun handleClipError(state: CouponDetailsModelState, error: ApiError) {
        updateState {
            copy(clipError = error)
        }
    }

    private fun onContactSupportClicked() {
        navigateTo(
            ContactSupport(
                lastScreenInStack = args.lastScreenInStack,
                config = loyaltyConfiguration.getContactSupportConfiguration()
            )
        )
    }

    private fun onLoginDialogDismissed() {
        updateState {
            copy(isLoginDialogVisible = false)
        }
    }

    private fun onSignInDialogActionClicked() {
        navigateTo(
            couponDetailsDeepLinks = true,
            screen = SwiftlyAppScreen.SIGNIN,
            animation = SwiftlyAppAnimation.UP
        )
    }

    private fun onSignUpDialogActionClicked() {
        navigateTo(
            couponDetailsDeepLinks = true,
            screen = CreateAccountScreenArgs(
                phoneNumber = null,
                blankAllowed = false,
                manualStoreMode = false,
                forcePhoneInputOnBackPress = false,
                fromBrandEnrollmentModule = false,
            ),
            animation = SwiftlyAppAnimation.UP
        )
    }

    private fun onScanButtonClick() {
        navigateTo(
            screen = TransactionClaim(
                lastScreenInStack = args.lastScreenInStack
            ),
            animation = SwiftlyAppAnimation.UP
        )
    }

    /**
     * Nothing happens when no terms link is configured.
     */
    private fun onTermsAndConditionsLinkClicked() {
        loyaltyConfiguration.rebatesConfiguration.termsAndConditionsLink?.let {
            openUrl(it)
        }
    }

    private fun onCouponClippedDialogDismissed() {
        updateState {
            copy(isCouponClippedDialogVisible = false)
        }
    }

    /**
     * Closes the modal by navigating back with a downward animation.
     */
    private fun dismissDialog() {
        navigateBack(SwiftlyAppAnimation.DOWN)
    }
}
