/*
 * Holds optional boolean flags and a nodeType value that describe the kind of a JSON value, such
 * as array, object, number or text. Every field defaults to null, so decoding still succeeds when
 * any key is absent.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kotlinx serializer uses property names as keys, so the backtick-quoted object and null
 * properties map to the plain keys "object" and "null".
 */
@Serializable
data class JsonNode(
    val empty: Boolean? = null,
    val valueNode: Boolean? = null,
    val containerNode: Boolean? = null,
    val missingNode: Boolean? = null,
    val array: Boolean? = null,
    val `object`: Boolean? = null,
    val nodeType: JsonNodeType? = null,
    val pojo: Boolean? = null,
    val number: Boolean? = null,
    val integralNumber: Boolean? = null,
    val floatingPointNumber: Boolean? = null,
    val short: Boolean? = null,
    val int: Boolean? = null,
    val long: Boolean? = null,
    val float: Boolean? = null,
    val double: Boolean? = null,
    val bigDecimal: Boolean? = null,
    val bigInteger: Boolean? = null,
    val textual: Boolean? = null,
    val boolean: Boolean? = null,
    @SerialName("null")
    val `null`: Boolean? = null,
    val binary: Boolean? = null
)
