/*
 * Describes a node as flat flags that kotlinx.serialization maps to and from a JSON object. Each
 * property is a nullable Boolean except nodeType, which holds a JsonNodeType. Each @SerialName
 * repeats the property name, so JSON keys match the property names exactly.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding an object that lacks any key still succeeds.
 * `object` and `null` are backquoted because they are Kotlin keywords, while their JSON keys stay
 * unquoted.
 */
@Serializable
data class JsonNode(
    @SerialName("empty") val empty: Boolean? = null,
    @SerialName("valueNode") val valueNode: Boolean? = null,
    @SerialName("containerNode") val containerNode: Boolean? = null,
    @SerialName("missingNode") val missingNode: Boolean? = null,
    @SerialName("array") val array: Boolean? = null,
    @SerialName("object") val `object`: Boolean? = null,
    @SerialName("nodeType") val nodeType: JsonNodeType? = null,
    @SerialName("pojo") val pojo: Boolean? = null,
    @SerialName("number") val number: Boolean? = null,
    @SerialName("integralNumber") val integralNumber: Boolean? = null,
    @SerialName("floatingPointNumber") val floatingPointNumber: Boolean? = null,
    @SerialName("short") val short: Boolean? = null,
    @SerialName("int") val int: Boolean? = null,
    @SerialName("long") val long: Boolean? = null,
    @SerialName("float") val float: Boolean? = null,
    @SerialName("double") val double: Boolean? = null,
    @SerialName("bigDecimal") val bigDecimal: Boolean? = null,
    @SerialName("bigInteger") val bigInteger: Boolean? = null,
    @SerialName("textual") val textual: Boolean? = null,
    @SerialName("boolean") val boolean: Boolean? = null,
    @SerialName("null") val `null`: Boolean? = null,
    @SerialName("binary") val binary: Boolean? = null,
)
