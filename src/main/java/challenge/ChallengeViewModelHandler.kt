package challenge

import app.challenge2.AbstractHandler
import app.challenge2.ExtendedSpec
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Binds the challenge list composite (the challenge list with its top and bottom ads and the
 * current store) to its name. Its children's arguments are fixed by the composite, so JS hands it
 * none of its own; its children are handed to JS with it and take their intents from their own screens.
 */
class ChallengeViewModelHandler(
    private val viewModelProvider: () -> ExtendedSpec,
    private val deserializationJson: Json,
) : ViewModelHandler<ExtendedSpec> {

    override val name: String = "ChallengeListCompositeViewModel"

    override fun container(): ViewModelContainer =
        viewModelProvider().let { ViewModelContainer(viewModel = it, children = it.childViewModels) }

    override fun updateState(viewModel: ExtendedSpec, arguments: String?) {
        viewModel.initialize(object : AbstractHandler() {})
    }

    override fun dispatchIntent(viewModel: ExtendedSpec, intent: KmpIntent) = Unit
}
