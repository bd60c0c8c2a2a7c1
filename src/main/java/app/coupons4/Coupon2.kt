/*
 * Holds one coupon's display, state and expiry fields as an immutable value, with equality,
 * hashing and copy supplied by the data class and toString written out by hand.
 */
package app.coupons4

data class Coupon2(
    val id: String,
    val image: String,
    val thumbnail: String,
    val state: CouponState2,
    val tag: CouponTag?,
    val categories: List<String>,
    val brand: String,
    val value: String,
    val description: String,
    val summary: String,
    val expirationDate: String,
    val expirationDateDisplayOverride: String?,
    val redeemedDate: String?,
    val termsAndConditions: String,
    val displayValue: String,
    val clippingId: String,
) {
    /**
     * Prints every field in declaration order under the label Coupon rather than Coupon2, so
     * logged values read as Coupon(...).
     */
    override fun toString(): String =
        "Coupon(id=$id, image=$image, thumbnail=$thumbnail, state=$state, tag=$tag, categories=$categories, " +
            "brand=$brand, value=$value, description=$description, summary=$summary, expirationDate=$expirationDate, " +
            "expirationDateDisplayOverride=$expirationDateDisplayOverride, redeemedDate=$redeemedDate, " +
            "termsAndConditions=$termsAndConditions, displayValue=$displayValue, clippingId=$clippingId)"
}
