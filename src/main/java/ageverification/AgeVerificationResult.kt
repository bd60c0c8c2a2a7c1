package ageverification

/** The outcome of the shopper's age verification, as the platform reports it (verified over 21 or not). */
data class AgeVerificationResult(val verifiedOver21: Boolean)
