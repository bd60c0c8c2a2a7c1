/*
 * Immutable cashback amounts, each as optional display text plus cents.
 */
package app.wallet

import androidx.compose.runtime.Immutable

@Immutable
data class WalletCashback(
    val cashbackDisplay: String?,
    val cashbackInCents: Int,
    val expiringSoonDisplay: String?,
    val expiringSoonInCents: Int,
)
