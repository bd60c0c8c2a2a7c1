/*
 * Encodes at most the first 200 stack frames, as strings, into a JSON list.
 */
package app.logging

internal fun JsonSerializer.formatStackTrace(stackTrace: Array<StackTraceElement>): String {
    return encodeClass(
        stackTrace.take(200).map(StackTraceElement::toString),
        List::class.java,
    )
}
