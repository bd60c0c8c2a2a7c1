package com.caltano.platform.ui.loyalty.quanotia

import rebate.Rebate

/** A CPG (bonus) offer: the rebates repository hands bonus offers over as rebates. */
typealias CpgOffer = Rebate

/** Which CPG offers the list loads; set from the screen's arguments. */
sealed class FetchSource {
    data object All : FetchSource()

    data class ByLatLong(val lat: Double, val long: Double) : FetchSource()

    data class ByUsaState(val usaState: String) : FetchSource()

    data object Redeemed : FetchSource()

    companion object {
        val Default: FetchSource = All
    }
}
