package com.caltano.platform.resources

fun String.raw(): SemanticText = SemanticText.Raw(this)

/**
 * Returns null for every resource-backed variant. Only Raw yields its text.
 */
fun SemanticText.rawTextOrNull(): String? = when (this) {
    is SemanticText.Raw -> text
    else -> null
}
