/*
 * Serializable action outcome with a correlationId and result; the optional failure details,
 * including the deprecated plain message, default to null.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
public data class ActionResult(
    val correlationId: String,
    val result: ResultType,
    @Deprecated(message = "This property is deprecated.")
    val failureMessage: String? = null,
    val failure: ActionResultFailure? = null,
)
