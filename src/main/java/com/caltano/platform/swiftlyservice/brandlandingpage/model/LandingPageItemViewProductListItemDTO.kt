/*
 * Has the same serialized shape as the grid DTO; omitting title during deserialization yields
 * null.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class LandingPageItemViewProductListItemDTO(val products: List<String>, val upcs: List<String>, val type: String, val title: String? = null)
