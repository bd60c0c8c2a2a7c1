package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A subset of JSON Schema
 *
 */
@Serializable
data class JsonSchema (
    val id: String? = null,
    @SerialName("\$ref")
    val dollarRef: String? = null,
    @SerialName("\$schema")
    val dollarSchema: String? = null,
    val disallow: List<JsonSchema>? = null,
    val extendsextends: List<JsonSchema>? = null,
    val required: Boolean? = null,
    val readonly: Boolean? = null,
    val description: String? = null,
    @SerialName("extends")
    val extends: List<JsonSchema>? = null
)
