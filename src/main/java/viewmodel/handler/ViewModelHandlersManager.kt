/*
 * Routes view-model work to the handler registered for each view model. For attaching and for
 * intents, a handler is matched by the class of its container's view model; for creation, it is
 * matched by name. Intent strings are decoded from JSON into KmpIntent before dispatch.
 */
package viewmodel.handler

import com.caltano.platform.framework.reactnative.intent.KmpIntent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import app.serializers.ModuleRegistry
import app.viewmodel.ChildKey

class ViewModelHandlersManager(
    private val handlers: Set<ViewModelHandler<*>>,
    private val deserializationModule: SerializersModule = ModuleRegistry.createArgumentsModule(),
) : ViewModelHandlers {
    private val json by lazy { createJson(this) }

    private fun createJson(manager: ViewModelHandlersManager): Json {
        return Json {
            // Unknown JSON keys in intents are skipped rather than failing decoding.
            ignoreUnknownKeys = true
            encodeDefaults = false
            serializersModule = manager.deserializationModule
        }
    }

    // Picks the handler whose container holds a view model of the same class.
    @Suppress("UNCHECKED_CAST")
    private fun <T : ChildKey> getHandler(viewModel: T): ViewModelHandler<T> = handlers.first {
        // first throws NoSuchElementException when no handler matches; with several matches, the
        // earliest in the set's iteration order wins.
        it.container().viewModel::class == viewModel::class
    } as ViewModelHandler<T>

    // The handler decodes the arguments and hands them to the view model, which is then attached.
    override fun attachView(viewModel: ChildKey, arguments: String?) {
        getHandler(viewModel).updateState(viewModel, arguments)
        viewModel.attach()
    }

    override fun handleIntent(viewModel: ChildKey, intent: String) {
        val kmpIntent = json.decodeFromString<KmpIntent>(intent)
        getHandler(viewModel).dispatchIntent(viewModel, kmpIntent)
    }

    override fun createViewModel(name: String): ViewModelContainer {
        // This also throws if no handler has that name.
        return handlers.first { it.name == name }.container()
    }
}
