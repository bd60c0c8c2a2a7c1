package com.caltano.platform.resources

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.strings.StringResourceKey

/**
 * Serializable semantic text.
 *
 * Text backed by string resources uses [Res], [FormattedRes], [PluralRes], or [PluralFormattedRes];
 * [Raw] holds literal text.
 */
@Serializable
sealed class SemanticText {
    @Serializable
    data class Raw(val text: String) : SemanticText()

    /**
     * Only the key is stored and there are no params to drop, so this variant decodes back exactly
     * as encoded.
     */
    @Serializable
    data class Res(val resource: StringResourceKey) : SemanticText()

    // params are not serialized and come back empty after decoding
    @Serializable
    data class FormattedRes(
        val resource: StringResourceKey,
        @Transient val params: List<Any> = emptyList(),
    ) : SemanticText()

    /**
     * Unlike the params of the formatted variants, count is serialized with the key, so it
     * survives decoding.
     */
    @Serializable
    data class PluralRes(
        val resource: StringResourceKey,
        val count: Int,
    ) : SemanticText()

    // params are not serialized and come back empty after decoding
    @Serializable
    data class PluralFormattedRes(
        val resource: StringResourceKey,
        val count: Int,
        @Transient val params: List<Any> = emptyList(),
    ) : SemanticText()
}

fun String.raw(): SemanticText = SemanticText.Raw(this)

/**
 * Returns null for every resource-backed variant. Only Raw yields its text.
 */
fun SemanticText.rawTextOrNull(): String? = when (this) {
    is SemanticText.Raw -> text
    else -> null
}
