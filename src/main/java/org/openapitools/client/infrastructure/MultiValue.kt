package org.openapitools.client.infrastructure

/**
 * Query values of a list parameter: one entry per item for "multi", otherwise the items joined by ",".
 */
@JvmName("toMultiValueOf")
fun toMultiValue(items: Iterable<Any?>, collectionFormat: String): List<String> = items.toMultiValue(collectionFormat)

fun Iterable<Any?>.toMultiValue(collectionFormat: String): List<String> =
    if (collectionFormat == "multi") map { "$it" } else listOf(joinToString(",") { "$it" })
