package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * Whether one action of a shopping list request was applied; a FAILED one carries its failure.
 */
@Serializable
enum class ResultType(val value: String) {
    SUCCESS("SUCCESS"),
    FAILED("FAILED");

    override fun toString(): String = value
}
