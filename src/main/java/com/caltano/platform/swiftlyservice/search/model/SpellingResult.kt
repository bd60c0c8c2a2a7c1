/*
 * Serializable text correction; both strings have no default, so decoding requires both.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SpellingResult(
    val original: String,
    val corrected: String,
)
