/*
 * Serializable value type holding product and UPC string lists, a type string, and an optional
 * title.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class LandingPageItemViewProductGridItemDTO(val products: List<String>, val upcs: List<String>, val type: String, val title: String? = null)
