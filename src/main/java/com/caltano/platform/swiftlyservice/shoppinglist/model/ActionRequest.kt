/*
 * Describes one requested action for serialization, identified by a required correlationId.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * Only correlationId and action are required; every other field may be omitted and then defaults
 * to null.
 */
@Serializable
public data class ActionRequest(
    val correlationId: String,
    val action: ActionType,
    val key: String? = null,
    val item: ActionRequestItem? = null,
    val title: String? = null,
    val attributes: ActionRequestAttributes? = null,
    val itemOrder: List<String>? = null,
)
