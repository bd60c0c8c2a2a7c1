/*
 * Applies the two flags to a Json builder as ignoreUnknownKeys and coerceInputValues. Its shape
 * fits Json's builder action.
 */
package app.rebate2

import kotlinx.serialization.json.JsonBuilder as JsonSettings

class ParserOptionsConfigurer(private val primaryFlag: Boolean, private val secondaryFlag: Boolean) : (JsonSettings) -> Unit {
    override fun invoke(jsonSettings: JsonSettings) {
        jsonSettings.ignoreUnknownKeys = primaryFlag
        jsonSettings.coerceInputValues = secondaryFlag
    }
}
