/*
 * Serializable request item with a required title and optional attributes, null when absent.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
public data class ActionRequestItem(
    val title: String,
    val attributes: ItemRequestAttributes? = null,
)
