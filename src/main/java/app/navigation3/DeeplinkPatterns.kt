/*
 * Compiles two regexes: one for brace-delimited placeholders such as `{id}` or `{/id}`, and one
 * capturing text on either side of a slash.
 */
package app.navigation3

import kotlin.text.Regex

class DeeplinkPatterns {
    private val placeholderRegex = Regex(PATH_PLACEHOLDER)
    private val pathSplitRegex = Regex(REGEX_START_VALUE + PATH_SEPARATOR + REGEX_END_VALUE)

    companion object {
        private const val REGEX_START_VALUE = "(.*?)"
        private const val REGEX_END_VALUE = "(.*?)"
        private const val PATH_SEPARATOR = "/"
        private const val PATH_PLACEHOLDER = "\\{/?.*?\\}"
    }
}
