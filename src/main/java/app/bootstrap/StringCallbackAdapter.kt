package app.bootstrap

import kotlinx.coroutines.flow.FlowCollector

/** Flow collector that invokes a [Function1] callback for each emitted [String] value. */
internal class StringCallbackAdapter(private val function: (String) -> Unit) : FlowCollector<String> {
    /**
     * Runs the callback inline. If the callback throws, the exception ends the collection.
     */
    override suspend fun emit(value: String) {
        function(value)
    }
}
