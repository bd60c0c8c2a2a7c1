/*
 * Two-case load state: hidden, or loaded with a payload of any type, possibly null.
 */
package wallet

sealed class LoadState2 {
    data object Hidden : LoadState2()
    data class Loaded(val data: Any?) : LoadState2()
}
