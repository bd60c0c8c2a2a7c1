package viewmodel.handler

import app.viewmodel.ChildKey

/**
 * The view-model handlers as the bridge uses them.
 */
interface ViewModelHandlers {
    /** Creates the view model registered under [name]; throws when there is none. */
    fun createViewModel(name: String): ViewModelContainer

    /** Passes the JSON [arguments] to the view model and attaches it. */
    fun attachView(viewModel: ChildKey, arguments: String?)

    /** Decodes the JSON [intent] and dispatches it to the view model. */
    fun handleIntent(viewModel: ChildKey, intent: String)
}
