/*
 * Link strings for the account actions (register, sign-in, update, delete, phone verification,
 * metadata); each may be null.
 */
package app.model

data class ShopperLinks(
    val register: String?,
    val signIn: String?,
    val update: String?,
    val delete: String?,
    val startPhoneVerification: String?,
    val finishPhoneVerification: String?,
    val finishPhoneVerificationWithSelectedStore: String?,
    val finishPhoneVerificationWithLoyaltyId: String?,
    val metadata: String?
)
