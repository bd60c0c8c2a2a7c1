/*
 * Builds a gallery view model container, decodes JSON arguments into a view model and turns
 * platform intents into gallery navigation events or gallery intents. container() asks the
 * provider for a view model and wraps it with no children. updateState passes arguments to
 * loadArguments. dispatchIntent sends refresh and back presses to onNavigationEvent and sends
 * scroll, delete and submit presses to onIntent.
 */
package app.gallery

import gallery.GalleryContract as GalleryViewModel
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryArguments
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryIntent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import kotlinx.serialization.json.Json as JsonCodec
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

internal class GalleryScreenRegistration(
    private val viewModelProvider: () -> GalleryViewModel,
    private val deserializationJson: JsonCodec,
) : ViewModelHandler<GalleryViewModel> {

    override val name: String
        get() = "GalleryViewModel"

    override fun updateState(childKey: GalleryViewModel, arguments: String?) {
        loadArguments(childKey as GalleryViewModel, arguments)
    }

    override fun container(): ViewModelContainer = createState()

    fun handleIntent(childKey: ChildKey, intent: KmpIntent) {
        dispatchIntent(childKey as GalleryViewModel, intent)
    }

    fun loadArguments(viewModel: GalleryViewModel, arguments: String?) {
        // A null arguments string leaves the view model unchanged. Otherwise the string is decoded
        // with the injected codec, and a decoding failure propagates to the caller.
        arguments?.let {
            viewModel.setArguments(deserializationJson.decodeFromString(GalleryArguments.serializer(), arguments))
        }
    }

    /**
     * Refresh and back presses become Active and Inactive navigation events rather than gallery
     * intents. Any intent not listed here is dropped without effect.
     */
    override fun dispatchIntent(viewModel: GalleryViewModel, intent: KmpIntent) {
        when (intent) {
            is KmpIntent.OnRefresh -> viewModel.onNavigationEvent(NavigationEvent.Active)
            is KmpIntent.OnBackPressed -> viewModel.onNavigationEvent(NavigationEvent.Inactive)
            is KmpIntent.OnScrolledToItem -> {
                viewModel.onIntent(GalleryIntent.OnScrolledToItem(intent.newIndex))
            }
            is KmpIntent.OnDeletePressed -> viewModel.onIntent(GalleryIntent.OnDeletePressed)
            is KmpIntent.OnSubmitPressed -> viewModel.onIntent(GalleryIntent.OnSubmitPressed)
            else -> {}
        }
    }

    /**
     * The provider is invoked on every call, so each container wraps whatever view model it
     * returns at that moment.
     */
    private fun createState(): ViewModelContainer {
        return ViewModelContainer(
            viewModel = viewModelProvider(),
            children = emptyList(),
        )
    }
}
