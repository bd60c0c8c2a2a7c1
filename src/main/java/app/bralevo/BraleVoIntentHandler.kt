package app.bralevo

import com.caltano.platform.ui.loyalty.bralevo.BraleVoViewModel
import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.bralevo.BraleVoArguments
import com.caltano.platform.ui.loyalty.bralevo.BraleVoIntent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Bridges React Native intents and screen arguments to the receipt scan view model.
 *
 * Uses constructor injection for dependencies (viewModel provider and JSON deserializer).
 */
class BraleVoIntentHandler(
    private val viewModelProvider: () -> BraleVoViewModel,
    private val deserializationJson: Json
) : ViewModelHandler<BraleVoViewModel> {

    override val name: String = "BraleVoViewModel"

    /**
     * Each call of the returned factory asks viewModelProvider for the view model it wraps.
     */
    override fun container(): ViewModelContainer = run {
        val viewModel = viewModelProvider()
        ViewModelContainer(
            viewModel = viewModel,
            children = emptyList() // BraleVo doesn't expose any ViewStates directly
        )
    }

    override fun updateState(
        viewModel: BraleVoViewModel,
        argumentsJson: String?
    ) {
        // A null argumentsJson leaves the view model's arguments untouched. Malformed JSON makes
        // decodeFromString throw, so setArguments is never reached.
        if (argumentsJson != null) {
            val arguments = deserializationJson.decodeFromString(
                BraleVoArguments.serializer(),
                argumentsJson
            )

            viewModel.setArguments(arguments)
        }
    }

    override fun dispatchIntent(viewModel: BraleVoViewModel, intent: KmpIntent) {
        when (intent) {
            is KmpIntent.OnRefresh -> {
                // A refresh goes to onViewEvent as NavigationEvent.Active, not to onExternalEvent
                // as a BraleVoIntent.
                viewModel.navigate(NavigationEvent.Active)
            }
            is KmpIntent.OnBraleVoClicked -> {
                // Each screen-specific intent maps one-to-one to the BraleVoIntent of the same
                // name.
                viewModel.sendIntent(BraleVoIntent.OnBraleVoClicked)
            }
            is KmpIntent.OnLockedReceiptSubmissionDialogDismissed -> {
                viewModel.sendIntent(BraleVoIntent.OnLockedReceiptSubmissionDialogDismissed)
            }
            is KmpIntent.OnLockedReceiptSubmissionDialogConfirmed -> {
                viewModel.sendIntent(BraleVoIntent.OnLockedReceiptSubmissionDialogConfirmed)
            }
            else -> {
                // Unknown or unsupported intent type, ignore
            }
        }
    }
}
