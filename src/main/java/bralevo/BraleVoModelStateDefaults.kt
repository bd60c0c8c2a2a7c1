package bralevo

import app.loyalty.bralevo.BraleVoModelState

/**
 * The scan button's first state: a signed-out shopper with no coupon chosen.
 */
object BraleVoModelStateDefaults {
    val INITIAL = BraleVoModelState()
}
