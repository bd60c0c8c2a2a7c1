package app.loyalty.phonekeytile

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
): ViewModelHandler<PhoneKeyContract> {
    /**
     * Key under which this handler's view models are registered; it must match the name the UI
     * side sends.
     */
    override val name: String = viewModelName
    /** Each call asks viewModelProvider for the contract to wrap. */
    override fun container(): ViewModelContainer = createViewModel()

    override fun updateState(viewModel: PhoneKeyContract, arguments: String?) {
        applyArguments(viewModel, arguments)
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

    override fun dispatchIntent(viewModel: PhoneKeyContract, intent: KmpIntent) {
        when (intent) {
            is KmpIntent.OnUpdatePhoneNumberPressed -> viewModel.sendIntent(PhoneKeyAction.ShowEditDialogAction)
            is KmpIntent.OnKeyTilePhoneDialogCtaPressed -> viewModel.sendIntent(PhoneKeyAction.SubmitAction(intent.phoneNumber))
            is KmpIntent.OnKeyTilePhoneDialogClosePressed -> viewModel.sendIntent(PhoneKeyAction.ResetAction)
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            else -> Unit
        }
    }

    private fun createViewModel(): ViewModelContainer {
        val viewModel = viewModelProvider.invoke()
        // No children, so every action reaches the contract directly.
        return ViewModelContainer(viewModel = viewModel, children = listOf())
    }
}
