/*
 * Serializable value that wraps a single note string for kotlinx.serialization encoding and
 * decoding.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemNoteRequest(
    val note: String,
)
