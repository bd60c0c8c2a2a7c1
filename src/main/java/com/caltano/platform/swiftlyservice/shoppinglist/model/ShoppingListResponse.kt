/*
 * Serializable shopping list with id, revision, item responses and an optional migrated flag that
 * decodes to null when absent.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
data class ShoppingListResponse(
    val id: String,
    val revision: String,
    val items: List<ItemResponse>,
    val migrated: Boolean? = null,
)
