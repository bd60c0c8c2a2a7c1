package cashback

import cashout.methods.CashOutMethods
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsArguments
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsEvent
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler
import kotlinx.serialization.json.Json
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent

public class CashOutMethodsViewModelBinding(
    private val viewModelProvider: () -> CashOutMethods,
    private val deserializationJson: Json,
) : ViewModelHandler<CashOutMethods> {
    override val name: String = "CashOutMethodsViewModel"

    override fun container(): ViewModelContainer = viewModelFactory()

    val viewModelFactory: () -> ViewModelContainer
        get() = {
            createViewModel()
        }

    /**
     * Each factory call invokes the provider again. Whether a view model is reused is therefore up
     * to the provider, not this binding.
     */
    private fun createViewModel(): ViewModelContainer {
        val viewModel = viewModelProvider.invoke()
        return ViewModelContainer(viewModel, emptyList())
    }

    override fun updateState(viewModel: CashOutMethods, arguments: String?) {
        // The cast throws ClassCastException unless the key is a CashOutMethods, so only keys
        // created by this handler's factory may be passed here.
        applyArguments(viewModel as CashOutMethods, arguments)
    }

    internal fun applyArguments(viewModel: CashOutMethods, arguments: String?) {
        // Null arguments leave the view model's arguments untouched; no default is applied.
        if (arguments != null) {
            viewModel.setArguments(arguments.createCashOutMethodsArguments())
        }
    }

    override fun dispatchIntent(viewModel: CashOutMethods, intent: KmpIntent) {
        handleIntent(viewModel as CashOutMethods, intent)
    }

    internal fun handleIntent(viewModel: CashOutMethods, intent: KmpIntent) {
        // Refresh and back become navigation Active and Inactive rather than screen events. Any
        // other intent falls through to the no-op branch.
        when (intent) {
            is KmpIntent.OnRefresh -> {
                viewModel.sendNavigationEvent(NavigationEvent.Active)
            }
            is KmpIntent.OnSegmentTapped -> {
                viewModel.sendEvent(CashOutMethodsEvent.SegmentTapped(intent.segmentId))
            }
            is KmpIntent.OnCashOutButtonClicked -> {
                viewModel.sendEvent(CashOutMethodsEvent.CashOutButtonClicked)
            }
            is KmpIntent.OnTextInputChanged -> {
                viewModel.sendEvent(CashOutMethodsEvent.TextInputChanged(intent.input))
            }
            is KmpIntent.OnBackPressed -> {
                viewModel.sendNavigationEvent(NavigationEvent.Inactive)
            }
            is KmpIntent.OnFindMoreDealsClicked -> {
                viewModel.sendEvent(CashOutMethodsEvent.FindMoreDealsClicked)
            }
            else -> {
                // no-op
            }
        }
    }

    private fun String.createCashOutMethodsArguments(): CashOutMethodsArguments {
        deserializationJson.serializersModule
        // decodeFromString throws on malformed JSON or JSON that doesn't match
        // CashOutMethodsArguments. Nothing here catches it, so bindArguments propagates the
        // exception.
        return deserializationJson.decodeFromString(CashOutMethodsArguments.serializer(), this)
    }
}
