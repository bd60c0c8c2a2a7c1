package app.loyalty.phonekeytile

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.common.phone.PhoneKeyTileArguments
import kotlinx.serialization.json.Json
import phonekey.PhoneKeyAction
import phonekey.PhoneKeyContract
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

class PhoneKeyTileHandler(
    private val viewModelProvider: () -> PhoneKeyContract,
    private val deserializationJson: Json
): ViewModelHandler {
    /**
     * Key under which this handler's view models are registered; it must match the name the UI
     * side sends.
     */
    override val name: String = viewModelName
    /**
     * The getter returns a new lambda on each read, and each call asks viewModelProvider for the
     * contract to wrap.
     */
    override val viewModelFactory: () -> ViewModelContainer
        get() = { createViewModel() }
    override fun loadArguments(viewModel: ChildKey, arguments: String?) {
        // viewModel must be the PhoneKeyContract built by viewModelFactory, or the cast throws.
        applyArguments(viewModel as PhoneKeyContract, arguments)
    }

    override fun handleIntent(viewModel: ChildKey, intent: KmpIntent) {
        dispatchIntent(viewModel as PhoneKeyContract, intent)
    }

    private companion object {
        const val viewModelName: String = "PhoneKeyTileViewModel"
    }

    fun applyArguments(viewModel: PhoneKeyContract, arguments: String?) {
        // Null arguments leave the view model's current arguments as they are. Malformed JSON
        // throws from decodeFromString.
        if (arguments != null) {
            viewModel.setArguments(deserializationJson.decodeFromString<PhoneKeyTileArguments>(arguments))
        }
    }

    fun dispatchIntent(viewModel: PhoneKeyContract, intent: KmpIntent) {
        when (intent) {
            is KmpIntent.OnUpdatePhoneNumberPressed -> viewModel.dispatch(PhoneKeyAction.ShowEditDialogAction)
            is KmpIntent.OnKeyTilePhoneDialogCtaPressed -> viewModel.dispatch(PhoneKeyAction.SubmitAction(intent.phoneNumber))
            is KmpIntent.OnKeyTilePhoneDialogClosePressed -> viewModel.dispatch(PhoneKeyAction.ResetAction)
            is KmpIntent.OnRefresh -> viewModel.onNavigationEvent(NavigationEvent.Active)
        }
    }

    private fun createViewModel(): ViewModelContainer {
        val viewModel = viewModelProvider.invoke()
        // No interceptors, so every action reaches the contract directly.
        return ViewModelContainer(childModel = viewModel, childInterceptors = listOf())
    }
}
