/*
 * Serializable enum of content kinds, with helpers that turn loose input into a kind and a kind
 * back into its name.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.Serializable

@Serializable
enum class ContentType(val value: String) {

    ProductPreview("ProductPreview"),
    CouponPreview("CouponPreview"),
    TopCategories("TopCategories"),
    VelneRo("VelneRo"),
    SponsoredProductPreview("SponsoredProductPreview"),
    Ad("Ad"),
    TeaserBlock("TeaserBlock"),
    InteractiveContent("InteractiveContent"),
    Error("Error")
    ;

    /**
     * Each entry returns the same text as its value, so decode compares against these names.
     */
    override fun toString(): String = when (this) {
        ProductPreview -> "ProductPreview"
        CouponPreview -> "CouponPreview"
        TopCategories -> "TopCategories"
        VelneRo -> "VelneRo"
        SponsoredProductPreview -> "SponsoredProductPreview"
        Ad -> "Ad"
        TeaserBlock -> "TeaserBlock"
        InteractiveContent -> "InteractiveContent"
        Error -> "Error"
    }

    companion object {
        /**
         * Matches the enum entry itself or its name ignoring case, so "couponpreview" gives
         * CouponPreview; unknown input gives null.
         */
        fun decode(value: Any?): ContentType? = if (value == null) {
            null
        } else {
            val rawValue = value.toString().lowercase()
            ContentType.values().firstOrNull { value == it || rawValue == "$it".lowercase() }
        }

        fun encode(value: Any?): String? {
            // Input that is not a ContentType, including null, gives null rather than throwing.
            return (value as? ContentType)?.toString()
        }
    }
}
