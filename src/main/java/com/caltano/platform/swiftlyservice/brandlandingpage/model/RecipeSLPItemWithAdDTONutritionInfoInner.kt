/*
 * Serializable record pairing a name string with a value string.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Both fields are required; neither is nullable or has a default.
 */
@Serializable
public data class RecipeSLPItemWithAdDTONutritionInfoInner(
    val name: String,
    val value: String,
)
