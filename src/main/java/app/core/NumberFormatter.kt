package app.core

/**
 * Formats a number, such as a points count, for display.
 */
interface NumberFormatter {
    fun format(value: Int): String
}
