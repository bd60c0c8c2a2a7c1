package viewmodel.handler

import app.viewmodel.ChildKey
import com.caltano.platform.framework.reactnative.intent.KmpIntent

/**
 * Makes one screen's view model by the name JS asks for, and passes it its arguments and intents.
 */
interface ViewModelHandler<T : ChildKey> {
    /** The name JS passes to createViewModel. */
    val name: String

    /** Creates the view model and its children. */
    fun container(): ViewModelContainer

    /** Decodes the JSON arguments, when there are any, and hands them to the view model. */
    fun updateState(viewModel: T, arguments: String?)

    /** Maps an intent from JS to the view model's own intent. */
    fun dispatchIntent(viewModel: T, intent: KmpIntent)
}
