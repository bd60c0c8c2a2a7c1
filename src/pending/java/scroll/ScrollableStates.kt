/*
 * Wraps a delta-consuming function, which returns the amount it used, in a ScrollableState; the
 * composable variant remembers one instance across recompositions, while rememberUpdatedState
 * keeps it calling the latest function.
 */
package scroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

fun newScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState =
    ClientCallbacks(consumeScrollDelta)

@Composable
fun rememberScrollableState(
    consumeScrollDelta: (Float) -> Float
): ScrollableState {
    // the remembered state always calls the latest callback
    val consumeScrollDeltaReference = rememberUpdatedState(consumeScrollDelta)
    return remember {
        newScrollableState {
            consumeScrollDeltaReference.value.invoke(it)
        }
    }
}
