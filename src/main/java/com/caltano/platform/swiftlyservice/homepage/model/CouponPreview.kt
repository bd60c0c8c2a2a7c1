/*
 * Serializable coupon preview with a required title; display intent, category id and ad default to
 * null.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.Serializable

@Serializable
data class CouponPreview(
    val title: String,
    val displayIntent: RetailerDisplayIntent? = null,
    val categoryId: String? = null,
    val ad: Ad? = null
)
