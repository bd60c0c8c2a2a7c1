package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

/**
 * The California Proposition 65 warning that a product carries: its title, its text, and a link
 * to more.
 */
@Serializable
data class Prop65(
    val title: String,
    val body: String,
    val url: String? = null,
)
