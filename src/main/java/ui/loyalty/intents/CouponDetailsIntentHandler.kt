/*
 * Bridges a CouponDetailsViewModel to the generic ViewModelHandler interface by turning JSON
 * argument strings and KmpIntent values into calls on the view model and its BraleVo child.
 * container() gets a view model from the provider and pairs it with its braleVoViewModel.
 * updateState decodes a string into CouponDetailsArguments. dispatchIntent sends each recognised
 * intent to the parent's onIntent or navigate, or to the child's sendIntent. The handler keeps no
 * view model of its own, so each call acts on the instance the caller passes in.
 */
package ui.loyalty.intents

import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsViewModel
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsArguments
import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsIntent
import com.caltano.platform.ui.loyalty.bralevo.BraleVoIntent
import com.caltano.platform.ui.loyalty.bralevo.BraleVoViewModel
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

internal class CouponDetailsIntentHandler(
    private val viewModelProvider: () -> CouponDetailsViewModel,
    private val deserializationJson: Json,
) : ViewModelHandler<CouponDetailsViewModel> {

    /**
     * Fixed key exposed through ViewModelHandler; it is the view model's simple class name, not
     * this handler's.
     */
    override val name: String = "CouponDetailsViewModel"

    /**
     * Delegates entirely to applyArguments, so a null string leaves the view model's current
     * arguments untouched.
     */
    override fun updateState(viewModel: CouponDetailsViewModel, serializedArguments: String?) {
        applyArguments(viewModel, serializedArguments)
    }

    override fun container(): ViewModelContainer {
        return createState(this)
    }

    private fun createState(
        handler: CouponDetailsIntentHandler
    ): ViewModelContainer {
        // The provider is called once per container() call, and the child is read from that same
        // instance, so the listed child belongs to the listed parent.
        val viewModel = handler.viewModelProvider()
        return ViewModelContainer(
            viewModel = viewModel,
            children = listOf(
                viewModel.braleVoViewModel
            )
        )
    }

    /**
     * The ChildKey is cast without a check; any key that is not a CouponDetailsViewModel throws
     * ClassCastException before dispatch starts.
     */
    fun handleIntent(viewModel: ChildKey, intent: KmpIntent) {
        dispatchIntent(viewModel as CouponDetailsViewModel, intent)
    }

    fun applyArguments(viewModel: CouponDetailsViewModel, serializedArguments: String?) {
        // Null input does nothing; malformed JSON or a wrong shape makes decodeFromString throw,
        // and setArguments is then never reached.
        serializedArguments?.also {
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    CouponDetailsArguments.serializer(),
                    it
                )
            )
        }
    }

    override fun dispatchIntent(viewModel: CouponDetailsViewModel, intent: KmpIntent) {
        // Refresh maps to navigate(NavigationEvent.Active) rather than onIntent. BraleVo intents
        // use a safe cast, so they are silently dropped when the child is not a BraleVoViewModel.
        // Any intent not listed falls into the empty else and is ignored.
        when (intent) {
            is KmpIntent.OnRefresh ->
                viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnRebateDetailsClipClicked ->
                viewModel.onIntent(CouponDetailsIntent.OnRebateDetailsClipClicked)
            is KmpIntent.OnTermsAndConditionsLinkClicked ->
                viewModel.onIntent(CouponDetailsIntent.OnTermsAndConditionsLinkClicked)
            is KmpIntent.OnBraleVoClicked ->
                (viewModel.braleVoViewModel as? BraleVoViewModel)?.sendIntent(BraleVoIntent.OnBraleVoClicked)
            is KmpIntent.OnLockedReceiptSubmissionDialogConfirmed ->
                (viewModel.braleVoViewModel as? BraleVoViewModel)?.sendIntent(BraleVoIntent.OnLockedReceiptSubmissionDialogConfirmed)
            is KmpIntent.OnLockedReceiptSubmissionDialogDismissed -> {
                (viewModel.braleVoViewModel as? BraleVoViewModel)?.sendIntent(BraleVoIntent.OnLockedReceiptSubmissionDialogDismissed)
                // Dismissing the locked receipt dialog reaches both layers: first the BraleVo
                // child, if the cast succeeds, then the coupon details view model, whatever the
                // cast's result.
                viewModel.onIntent(CouponDetailsIntent.OnLockedReceiptSubmissionDialogDismissed)
            }
            is KmpIntent.OnLoginModalCancelPressed ->
                viewModel.onIntent(CouponDetailsIntent.OnLoginModalCancelPressed)
            is KmpIntent.OnLoginModalConfirmationPress ->
                viewModel.onIntent(CouponDetailsIntent.OnLoginModalConfirmationPress)
            is KmpIntent.OnSupportEmailClicked ->
                viewModel.onIntent(CouponDetailsIntent.OnSupportEmailClicked)
            is KmpIntent.OnCouponClippedDialogDismissed ->
                viewModel.onIntent(CouponDetailsIntent.OnCouponClippedDialogDismissed)
            else -> {
            }
        }
    }
}
