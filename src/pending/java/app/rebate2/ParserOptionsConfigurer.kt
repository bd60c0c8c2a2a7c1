package app.rebate2

import json.JsonSettings

class ParserOptionsConfigurer(private val primaryFlag: Boolean, private val secondaryFlag: Boolean) : (JsonSettings) -> Unit {
    /**
     * Sets the same two options, in the same order, as the parsers' createJson blocks.
     */
    override fun invoke(jsonSettings: JsonSettings) {
        jsonSettings.setPrimaryFlag(primaryFlag)
        jsonSettings.setSecondaryFlag(secondaryFlag)
    }
}
