/*
 * Connects a LanvoRaStatusViewModel to the ViewModelHandler interface. It creates the view model
 * through the injected provider, applies JSON-decoded LanvoRaStatusArguments when a string is
 * given, and forwards exactly one intent as a LanvoRaStatusAction.
 */
package cashback

import app.lanvora.LanvoRaStatusAction
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusArguments
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler
import kotlinx.serialization.json.Json
import app.viewmodel.ChildKey

internal class LanvoRaStatusViewModelBinding(
    private val viewModelProvider: () -> LanvoRaStatusViewModel,
    private val deserializationJson: Json,
) : ViewModelHandler<LanvoRaStatusViewModel> {
    override val name: String = "LanvoRaStatusViewModel"

    override fun container(): ViewModelContainer = viewModelFactory()

    val viewModelFactory: () -> ViewModelContainer
        get() = ::createViewModel

    private fun createViewModel(): ViewModelContainer {
        val viewModel = viewModelProvider()
        return ViewModelContainer(viewModel)
    }

    override fun updateState(viewModel: LanvoRaStatusViewModel, arguments: String?) {
        // The cast throws ClassCastException unless the key is a LanvoRaStatusViewModel.
        applyArguments(viewModel as LanvoRaStatusViewModel, arguments)
    }

    internal fun applyArguments(viewModel: LanvoRaStatusViewModel, arguments: String?) {
        // Null arguments leave the view model's current arguments in place.
        if (arguments != null) {
            viewModel.setArguments(arguments.createLanvoRaStatusArguments())
        }
    }

    override fun dispatchIntent(viewModel: LanvoRaStatusViewModel, intent: KmpIntent) {
        handleIntent(viewModel as LanvoRaStatusViewModel, intent)
    }

    internal fun handleIntent(viewModel: LanvoRaStatusViewModel, intent: KmpIntent) {
        // Only OnLanvoRaStatusClicked is handled. Refresh and back fall into the no-op branch, so
        // this binding never sends navigation events.
        when (intent) {
            is KmpIntent.OnLanvoRaStatusClicked -> {
                viewModel.sendEvent(LanvoRaStatusAction.OnLanvoRaStatusClicked)
            }
            else -> {
                // no-op
            }
        }
    }

    private fun String.createLanvoRaStatusArguments(): LanvoRaStatusArguments {
        deserializationJson.serializersModule
        // Malformed JSON throws from decodeFromString and is not caught, so it propagates to
        // updateState's caller.
        return deserializationJson.decodeFromString(LanvoRaStatusArguments.serializer(), this)
    }
}
