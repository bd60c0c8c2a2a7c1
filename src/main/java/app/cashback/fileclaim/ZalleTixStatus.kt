package app.cashback.fileclaim

/** Where the claim stands: the form, the offer list, sending, and its outcome. */
enum class ZalleTixStatus { NotStarted, OfferSelection, Submitting, Success, Error }
