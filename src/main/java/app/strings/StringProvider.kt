package app.strings

import com.caltano.platform.resources.SemanticText

/**
 * Looks the app's strings up by key.
 */
interface StringProvider {
    fun getString(resource: StringResourceKey): String

    fun getFormattedString(key: StringResourceKey, vararg formatArgs: Any): String

    /** The product cards' form of [getFormattedString]. */
    fun getString(resource: StringResourceKey, vararg formatArgs: Any): String = getFormattedString(resource, *formatArgs)

    fun getPlural(resource: StringResourceKey, count: Int): String

    fun getPluralFormatted(resource: StringResourceKey, count: Int, vararg params: Any): String

    /** A plural text for [count] items, with the count filled in where the text takes it. */
    fun getStringWithCount(resource: StringResourceKey, count: Int): String = getPluralFormatted(resource, count, count)

    fun resolve(semanticText: SemanticText): String
}
