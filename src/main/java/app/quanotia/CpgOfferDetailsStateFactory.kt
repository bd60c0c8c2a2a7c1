package app.quanotia

import app.viewmodel.ModelStateFactory

/** The details' first state: no offer yet; the arguments set its id. */
object CpgOfferDetailsStateFactory : ModelStateFactory {
    override fun createInitialState(): CpgOfferDetailsModelState =
        CpgOfferDetailsModelState(cpgOffer = null, offerId = "", couponDetails = null, showBadge = false)
}

/** The details' own actions: it has none (its receipt-scan child takes the scan). */
sealed class CpgOfferDetailsAction : app.viewmodel.ViewModelAction
