/*
 * Represents loading content as one of two loading variants or a loaded payload.
 */
package wallet

internal sealed class ContentLoadState {
    internal data object LoadingDefault : ContentLoadState()
    internal data object LoadingLarge : ContentLoadState()
    internal data class Loaded<T>(val data: T) : ContentLoadState()
}
